/*
 * Public-field holder for a person id, a name and a typed, labeled number.
 */
package com.solbelor.util;

public class ContactInfo {
    public long   personId;
    public String name;
    public int    type;
    public String label;
    public String number;
    public String formattedNumber;
}
