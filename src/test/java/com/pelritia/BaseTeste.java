package com.pelritia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.pelritia.config.ConfiguracaoFirebase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app by its launcher on an empty database, as its users start it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseTeste {

    protected MainActivity activity;

    @Before
    public void iniciarApp() {
        ConfiguracaoFirebase.getFirebaseDatabase().setValue(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a home tile and returns the view of the screen it put in nav_host_fragment. */
    protected View abrir(int bloco) {
        activity.findViewById(bloco).performClick();
        esperar();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getView();
    }

    /** The children stored at the path, in key order. */
    protected static List<DataSnapshot> filhos(String caminho) {
        List<DataSnapshot> filhos = new ArrayList<>();
        ConfiguracaoFirebase.getFirebaseDatabase().child(caminho).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                filhos.clear();
                snapshot.getChildren().forEach(filhos::add);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        esperar();
        return filhos;
    }
}
