/*
 * Mutable tile item for ImpressAdapter: display name plus a click-toggled checked flag.
 */
package com.dallatia.company.adapter;

public class ImressCheckedBean{
    public boolean isChecked;
    public String name;
}
