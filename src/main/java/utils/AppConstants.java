/*
 * Holds one shared argument key for passing an image address between screens.
 */
package utils;

public class AppConstants {
    // Argument key of the image URL FirstFragment shows.
    public static final String imageUrlKey = "imageUrl";
}
