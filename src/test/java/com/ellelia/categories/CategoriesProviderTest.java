/*
 * Builds CategoriesProvider from the app's own Dagger modules through a small test component,
 * against a StubBackend that is started and stopped around each test. One test reads the tree
 * fetched from the backend. The other reads once to store it, then fails the backend and sets the
 * language to de, expecting the stored German tree.
 */
package com.ellelia.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ellelia.app.MainApplication;
import com.ellelia.app.di.modules.AppModule;
import com.ellelia.app.di.modules.CategoriesModule;
import com.ellelia.stubs.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CategoriesProviderTest {

    /** The app's own modules, as SingletonComponent joins them. */
    @Singleton
    @Component(modules = {AppModule.class, CategoriesModule.class})
    interface CategoriesComponent {
        // Dagger generates DaggerCategoriesProviderTest_CategoriesComponent from this interface,
        // and the provider is its only output.
        CategoriesProvider categoriesProvider();

        @Component.Builder
        interface Builder {
            @BindsInstance
            Builder application(MainApplication application);

            CategoriesComponent build();
        }
    }

    private StubBackend backend;
    private CategoriesProvider provider;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start();
        provider = DaggerCategoriesProviderTest_CategoriesComponent.builder()
                .application((MainApplication) RuntimeEnvironment.getApplication())
                .build()
                .categoriesProvider();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private List<Category> categories() {
        // Room refuses queries on the main thread, which the test runs on.
        return provider.getCategories().subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void categoriesComeBackAsTheStoredTreeSortedAndLinked() {
        List<Category> top = categories();

        // Top-level ids come back sorted, and each child links to its parent and carries a full
        // shop URL.
        assertEquals("[computer, tv]", ids(top));
        Category computer = top.get(0);
        assertEquals("Computer", computer.getName());
        assertEquals("[monitors, notebooks]", ids(computer.getCategories()));
        assertSame(computer, computer.getCategories().get(0).getParent());
        assertEquals("http://127.0.0.1:18080/shop/computer/monitors", computer.getCategories().get(0).getUrl());
    }

    @Test
    public void storedCategoriesOfTheChosenLanguageComeWithoutTheBackend() {
        // This first read stores the tree; its result is not needed.
        categories();
        backend.setFailing(true);
        // With the backend failing, the next read can only use stored rows, picked by the language
        // written to app_settings.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .edit().putString("language", "de").commit();

        List<Category> top = categories();

        assertEquals("[computer]", ids(top));
        assertEquals("Bildschirme", top.get(0).getCategories().get(0).getName());
    }

    private static String ids(List<Category> categories) {
        StringBuilder ids = new StringBuilder("[");
        for (Category category : categories) {
            // A comma goes before every id but the first: right after the opening bracket the
            // length is 1.
            ids.append(ids.length() > 1 ? ", " : "").append(category.getId());
        }
        return ids.append("]").toString();
    }
}
