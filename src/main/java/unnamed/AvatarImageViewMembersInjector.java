/*
 * Injection helper that assigns the given ImageUrlFormatter directly to an AvatarImageView's
 * imageUrlFormatter field.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView;

import dagger.MembersInjector;

import uicomponents.common.dependencies.ImageUrlFormatter;

public abstract class AvatarImageViewMembersInjector implements MembersInjector<AvatarImageView> {
    public static void injectImageUrlFormatter(AvatarImageView instance, ImageUrlFormatter imageUrlFormatter) {
        instance.imageUrlFormatter = imageUrlFormatter;
    }
}
