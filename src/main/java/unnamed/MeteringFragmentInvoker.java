/*
 * A no-argument Kotlin callback that calls MeteringFragment.topStartOf with the fragment given at
 * construction, and returns that result on each invoke.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.MeteringFragment;

import kotlin.jvm.functions.Function0;

public final class MeteringFragmentInvoker implements Function0 {
    public final MeteringFragment fragment;

    public MeteringFragmentInvoker(MeteringFragment fragment) {
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MeteringFragment.topStartOf(this.fragment);
    }
}
