package com.dallatia.company.widget.passwordview;

/**
 * Interface for views that want to look like a passwordView.
 */
interface PasswordView {

  /**
   * Returns the current password.
   *
   * @return The password.
   */
  String getPassWord();


  /**
   * 如有特殊的设置
   *
   * @param password
   */
  void setPassword(final String password);

  /**
   * Clears the password.
   */

  void clearPassword();

  /**
   * Toggles the visibility of the password.
   */
  void togglePasswordVisibility();

  /**
   * Sets the password visibility.
   */
  void setPasswordVisibility(boolean visible);

  /**
   * Sets password type
   */
  void setPasswordType(PasswordType type);

  /**
   * Sets the listener to handle events on the password.
   *
   * @param listener The listener.
   */
  void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

}
