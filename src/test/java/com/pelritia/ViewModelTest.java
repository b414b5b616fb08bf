/*
 * Checks that each of the four view models exposes its fixed text in its LiveData as soon as it is
 * built.
 */
package com.pelritia;

import static org.junit.Assert.assertEquals;

import com.pelritia.ui.gallery.GalleryViewModel;
import com.pelritia.ui.send.SendViewModel;
import com.pelritia.ui.share.ShareViewModel;
import com.pelritia.ui.slideshow.SlideshowViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewModelTest {

    @Test
    public void cadaUmExpoeSeuTexto() {
        // getValue reads the LiveData directly, so no fragment, lifecycle or observer is needed.
        assertEquals("This is gallery fragment", new GalleryViewModel().getText().getValue());
        assertEquals("This is send fragment", new SendViewModel().getText().getValue());
        assertEquals("This is share fragment", new ShareViewModel().getText().getValue());
        assertEquals("This is slideshow fragment", new SlideshowViewModel().getText().getValue());
    }
}
