/*
 * Names a fixed set of remote operations and pairs each enum constant with the exact string held
 * in operationName. Callers pick a constant and read its string, and no state or call order is
 * involved.
 */
package uicomponents.core.repository.remote

/**
 * The string is stored per constant rather than derived from the constant's name, because the two
 * do not always match.
 */
enum class Operations(val operationName: String) {

    AppleStoreReceiptVerifyResult("appleStoreReceiptVerifyResult"),
    AssetsConnectionByNavigationPath("assetsConnectionByNavigationPath"),
    AssetsConnectionByCriteria("assetsConnectionByCriteria"),
    AssetsConnectionByTag("assetsConnectionByTag"),
    CompanySearch("companySearch"),
    EntitlementsByPlans("entitlementsByPlans"),
    FindTags("findTags"),
    /**
     * Lowercasing only the first letter would give googlePlayReceiptVerifyResult, but the stored
     * string uses googleplay, so read operationName, not name.
     */
    GooglePlayReceiptVerifyResult("googleplayReceiptVerifyResult"),
    IsAssetInSavedList("isAssetInSavedList"),
    LiveArticlePosts("liveArticlePosts"),
    MemberDetails("memberDetails"),
    MemberRequestProgress("memberRequestProgress"),
    MemberSavedAssets("memberSavedAssets"),
    MemberSubscriptionDetails("memberSubscriptionDetails"),
    MobileAppClientPaywall("mobileAppClientPaywall"),
    MobileAppConfig("mobileAppConfig"),
    PuzzlesByDate("puzzlesByDate"),
    PuzzlesSaveProgress("puzzlesSaveProgress"),
    SubscriptionPackagesByChannel("subscriptionPackagesByChannel"),
    AssetByExternalSystem("assetByExternalSystem"),
    AssetByPublicId("assetByPublicId"),
    RelatedParentAsset("relatedParentAsset"),
    CommentsByPublicId("commentsByPublicId"),
    AuthorByPublicId("authorByPublicId"),
    PageByNavigationPath("pageByNavigationPath"),
    PageByType("pageByType"),
    Search("search"),
    TagByPublicId("tagByPublicId"),
    CombinedSearch("combinedSearch"),

    AppleStoreReceiptVerify("appleStoreReceiptVerify"),
    CreateMember("createMember"),
    CreateMemberFromSocial("createMemberFromSocial"),
    /**
     * The same googleplay spelling applies here.
     */
    GooglePlayReceiptVerify("googleplayReceiptVerify"),
    LinkAppleStorePurchase("linkAppleStorePurchase"),
    LinkGooglePlayPurchase("linkGooglePlayPurchase"),
    MemberFromSocial("memberFromSocial"),
    SavedListAddAsset("savedListAddAsset"),
    SavedListRemoveAsset("savedListRemoveAsset"),
    SendMemberPasswordResetEmail("sendMemberPasswordResetEmail"),
    /**
     * The semicolon closes the constant list, so members can follow it without touching the
     * entries above.
     */
    ;
}
