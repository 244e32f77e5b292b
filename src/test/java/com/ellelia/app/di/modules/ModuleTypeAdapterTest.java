/*
 * Feeds a JSON array of five home modules to the Gson built by AppModule.provideGson. It checks
 * that only the imageCarousel and productContainer entries come back, in input order, as
 * ImageCarouselModule and ProductContainerModule with their nested fields read.
 */
package com.ellelia.app.di.modules;

import static org.junit.Assert.assertEquals;

import com.ellelia.home.modules.ImageCarouselModule;
import com.ellelia.home.modules.Module;
import com.ellelia.home.modules.ProductContainerModule;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

public class ModuleTypeAdapterTest {

    @Test
    public void appGsonReadsSupportedModulesIntoTheirClassesAndSkipsTheOthers() {
        // The categoriesModule entry, the entry without a type field and the entry with a null
        // type are expected to be dropped without failing the whole read.
        String json = "["
                + "{\"type\":\"imageCarousel\",\"images\":[{\"src\":\"a.jpg\",\"doi\":\"1\",\"url\":\"/a\"}]},"
                + "{\"type\":\"categoriesModule\",\"title\":\"Categories\",\"categories\":[]},"
                + "{\"title\":\"no type\"},{\"type\":null},"
                + "{\"type\":\"productContainer\",\"title\":\"Top\",\"showMoreLink\":{\"title\":\"More\",\"url\":\"/more\"},"
                + "\"products\":[{\"name\":\"TV\",\"price\":\"499\",\"modelNumber\":7}]}"
                + "]";

        List<Module> modules = new AppModule().provideGson()
                .fromJson(json, new TypeToken<List<Module>>() {}.getType());

        // Five entries go in and two come out.
        assertEquals(2, modules.size());
        ImageCarouselModule carousel = (ImageCarouselModule) modules.get(0);
        assertEquals("a.jpg", carousel.getItems().get(0).getSrc());
        assertEquals(ImageCarouselModule.TYPE, carousel.getType());
        ProductContainerModule products = (ProductContainerModule) modules.get(1);
        assertEquals("Top", products.getTitle());
        assertEquals("/more", products.getShowMoreLink().getUrl());
        assertEquals("TV", products.getItems().get(0).getName());
        // modelNumber is a JSON number in the input and is read back as 7.
        assertEquals(7, products.getItems().get(0).getModelNumber());
    }
}
