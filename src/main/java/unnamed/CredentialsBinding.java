/*
 * Gives typed access to the credentials form: inflate builds the layout, attaches it when asked
 * and passes the root to bind, which looks up the email and password fields, their input layouts
 * and the error text by id. bind refuses only a null root. A child id not found under it leaves
 * that field null instead of throwing, so callers that use a field must cope with null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_credentials, included by other layouts.
 */
public final class CredentialsBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextInputLayout emailInputLayout;
   public final TextInputEditText emailEditText;
   public final TextInputLayout passwordInputLayout;
   public final TextInputEditText passwordEditText;
   public final TextView credentialErrorText;

   public CredentialsBinding(LinearLayout root, TextInputLayout emailInputLayout, TextInputEditText emailEditText, TextInputLayout passwordInputLayout, TextInputEditText passwordEditText, TextView credentialErrorText) {
      this.root = root;
      this.emailInputLayout = emailInputLayout;
      this.emailEditText = emailEditText;
      this.passwordInputLayout = passwordInputLayout;
      this.passwordEditText = passwordEditText;
      this.credentialErrorText = credentialErrorText;
   }

   /**
    * findViewById also matches the root itself and any depth below it. A view of the wrong type
    * for its field throws ClassCastException on assignment.
    */
   public static CredentialsBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }
      TextInputLayout emailInputLayout = rootView.findViewById(com.calbevel.ink.metro.R.id.emailInputLayout);
      TextInputEditText emailEditText = rootView.findViewById(com.calbevel.ink.metro.R.id.emailEditText);
      TextInputLayout passwordInputLayout = rootView.findViewById(com.calbevel.ink.metro.R.id.passwordInputLayout);
      TextInputEditText passwordEditText = rootView.findViewById(com.calbevel.ink.metro.R.id.passwordEditText);
      TextView credentialErrorText = rootView.findViewById(com.calbevel.ink.metro.R.id.credentialErrorText);
      // A root that is not a LinearLayout throws ClassCastException, even when every child was
      // found.
      return new CredentialsBinding((LinearLayout) rootView, emailInputLayout, emailEditText, passwordInputLayout, passwordEditText, credentialErrorText);
   }

   public static CredentialsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with false still gives the root layout params generated from parent, so the
      // later addView keeps the sizes set in the layout file.
      View view = inflater.inflate(com.calbevel.ink.metro.R.layout.layout_credentials, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   @Override
   public LinearLayout getRoot() {
      return this.root;
   }
}
