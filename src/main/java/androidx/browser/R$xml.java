/*
 * Resource identifier of the XML file of file paths used for image sharing.
 */
package androidx.browser;

public final class R$xml {
    public static final int image_share_filepaths = 2132082692;
}
