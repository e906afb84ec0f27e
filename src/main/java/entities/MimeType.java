/*
 * Splits a MIME type string at its first slash into an extension and a type part, and classifies
 * it as an AttachableType.
 */
package entities;

import android.text.TextUtils;
import android.util.Log;

import models.AttachableType;

/**
 * responsible for validate and getting details for mime types
 */

public class MimeType {

    private String extension;
    private AttachableType type;

    public MimeType(String mimeType) {

        // Null or empty input yields an empty extension and type NONE.
        if (TextUtils.isEmpty(mimeType)) {
            extension = "";
            type = AttachableType.NONE;
            return;
        } else {
            // For "video/mp4", extension is "mp4" and typePart is "video"; without a slash, the
            // typePart substring throws.
            extension = mimeType.substring(mimeType.indexOf("/") + 1);
            final String typePart = mimeType.substring(0, mimeType.indexOf("/"));
            // The extension test comes first, so an archive subtype wins over any type part; only
            // the type part is lower-cased before comparing.
            if (extension.equals(AttachableType.ARCHIVE.toString())) {
                type = AttachableType.ARCHIVE;
            } else if (typePart.toLowerCase().equals(AttachableType.VIDEO.toString())) {
                type = AttachableType.VIDEO;
            } else if (typePart.toLowerCase().equals(AttachableType.IMAGE.toString())) {
                type = AttachableType.IMAGE;
            } else if (typePart.toLowerCase().equals(AttachableType.PDF.toString())) {
                type = AttachableType.PDF;
            } else if (typePart.toLowerCase().equals(AttachableType.HTML.toString())) {
                type = AttachableType.HTML;
            } else {
                type = AttachableType.NONE;
            }
        }
        Log.d("CHECK_EXT", "MimeType: ");
    }

    public String getExtension() {
        return extension;
    }

    public AttachableType getType() {
        return type;
    }
}
