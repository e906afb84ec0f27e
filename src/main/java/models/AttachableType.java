/*
 * Kinds of attachable content, each carrying the string that toString returns. For example, PDF
 * maps to "application" rather than to its own name.
 */
package models;

public enum AttachableType {

    ARCHIVE("zip"),
    VIDEO("video"),
    IMAGE("image"),
    PDF("application"),
    DOCUMENT("document"),
    HTML("html"),
    RSS("rss"),
    WEB_LINK("web_link"),
    NONE("");

    String strValue;

    AttachableType(String str){
        strValue=str;
    }

    public String toString(){
        return strValue;
    }
}
