/*
 * Holds the image address of one advertisement, as K.getAdvertiseList builds it.
 */
package model;

public class AdvertiseModel {
    private String imageUrl;

    public AdvertiseModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
