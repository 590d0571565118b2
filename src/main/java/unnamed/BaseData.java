/*
 * Abstract base that stores one AccountMeta given at construction and exposes it read-only.
 */
package unnamed;

public abstract class BaseData {
  /**
   * Set once in the constructor and final, so subclasses can read it but never replace it.
   */
  private final AccountMeta accountMeta;

  public BaseData(AccountMeta accountMeta) {
    Intrinsics.h(accountMeta, "accountMeta");
    this.accountMeta = accountMeta;
  }

  public final AccountMeta getAccountMeta() {
    return this.accountMeta;
  }

  @Override
  public String toString() {
    // Prints only accountMeta; subclass fields appear only if a subclass overrides this.
    return "BaseData(accountMeta=" + this.accountMeta + ")";
  }
}
