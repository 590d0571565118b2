/*
 * Base fragment that builds its view through a supplied three-argument inflater function and keeps
 * the resulting binding only while the view exists. onCreateView stores the binding and returns
 * its root. onDestroyView clears it, so getBinding throws afterwards, and onDestroy disposes the
 * CompositeDisposable that subclasses reach through getDisposables.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ViewBindingFragment extends Fragment {

    @Nullable
    private ViewBinding _binding;

    @NotNull
    private final Function3<LayoutInflater, ViewGroup, Boolean, ViewBinding> bindingInflater;

    @NotNull
    private final CompositeDisposable disposables;

    public ViewBindingFragment(@NotNull Function3 bindingInflater) {
        this.bindingInflater = bindingInflater;
        this.disposables = new CompositeDisposable();
    }

    // Only valid between onCreateView and onDestroyView.
    @NotNull
    protected final ViewBinding getBinding() {
        ViewBinding viewBinding = this._binding;
        if (viewBinding != null) {
            return viewBinding;
        }
        throw new IllegalStateException("ViewBinding is only available between onCreateView and onDestroyView");
    }

    @NotNull
    protected final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing FALSE as the attach flag leaves adding the root to container to the fragment
        // framework, which attaches the view returned here.
        this._binding = this.bindingInflater.invoke(inflater, container, Boolean.FALSE);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal happens once per fragment, not per view, so subscriptions outlive view
        // recreation until onDestroy; a disposed CompositeDisposable disposes anything added later
        // at once.
        this.disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._binding = null;
    }
}
