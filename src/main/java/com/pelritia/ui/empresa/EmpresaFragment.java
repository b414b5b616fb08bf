/*
 * Shows a title and a body text read from the "empresa" node of the Firebase Realtime Database.
 * onCreateView inflates the layout, sets the database reference and binds the two TextViews.
 * onStart attaches a value listener through sobreEmpresa, and onStop removes that same listener,
 * so the reference and listener fields are shared across these lifecycle callbacks. Each data
 * change walks the node's children and copies their non-null title and text into the views.
 */
package com.pelritia.ui.empresa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelritia.R;
import com.pelritia.model.Empresa;

public class EmpresaFragment extends Fragment {

    private View root;
    private TextView txtTitulo, txtTexto;
    private DatabaseReference empresaRef;
    /**
     * Kept so that onStop removes the exact listener that onStart attached.
     */
    private ValueEventListener listener;

    public EmpresaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_empresa, container, false);
        empresaRef = FirebaseDatabase.getInstance().getReference().child("empresa");
        // Keeps a local copy of this node in sync, so its cached contents can be shown when the
        // device is offline.
        empresaRef.keepSynced(true);
        iniciarComponentes();

        return root;
    }

    private void iniciarComponentes() {

        txtTitulo = root.findViewById(R.id.txtTitulo);
        txtTexto = root.findViewById(R.id.txtTexto);

    }

    @Override
    public void onStart() {
        // Depends on empresaRef and the TextViews, which are set in onCreateView; that callback
        // runs before onStart.
        sobreEmpresa();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener added on start stops with the screen.
        empresaRef.removeEventListener(listener);
    }

    public void sobreEmpresa() {

        try {

            listener = empresaRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    // Every child is decoded and written to the same two views, so if there are
                    // several children, the last one with a non-null field wins.
                    for (DataSnapshot dados: snapshot.getChildren()) {

                        Empresa empresa = dados.getValue(Empresa.class);

                        if (empresa != null) {

                            // A null title or text leaves whatever the view already shows.
                            if (empresa.getTitulo() != null) {
                                txtTitulo.setText(empresa.getTitulo());
                            }
                            if (empresa.getTexto() != null) {
                                txtTexto.setText(empresa.getTexto());
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // Fires when the read is refused or fails, for example for lack of permission.
                    Toast.makeText(root.getContext(), "Erro: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Only covers exceptions thrown while attaching the listener, not errors delivered
            // later to onCancelled.
            Toast.makeText(root.getContext(), "Erro: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
