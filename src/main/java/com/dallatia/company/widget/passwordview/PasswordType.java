/*
 * The four modes a password view accepts through PasswordView.setPasswordType.
 */
package com.dallatia.company.widget.passwordview;

public enum PasswordType {
  NUMBER,
  TEXT,
  TEXTVISIBLE,
  TEXTWEB;
}
