// Stand-in for the Youlong platform SDK (not served by any registry): the exit-ad service's answer,
// {"data":[ads]}.
package com.yx19196.bean;

import java.util.List;

public class AdvertisingResponse {
    private List<Carousel> data;

    public AdvertisingResponse(List<Carousel> data) {
        this.data = data;
    }

    public List<Carousel> getData() {
        return data;
    }
}
