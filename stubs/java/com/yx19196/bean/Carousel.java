// Stand-in for the Youlong platform SDK (not served by any registry): one ad of the exit-ad service,
// with the field names of its JSON.
package com.yx19196.bean;

public class Carousel {
    private String carousel_image;
    private String carousel_link;

    public Carousel(String carousel_image, String carousel_link) {
        this.carousel_image = carousel_image;
        this.carousel_link = carousel_link;
    }

    public String getCarousel_image() {
        return carousel_image;
    }

    public String getCarousel_link() {
        return carousel_link;
    }
}
