/*
 * Shows the plans stored under the Firebase Realtime Database node "plano" in a list, with a text
 * filter and pull-to-refresh. recuperarPlanos attaches a value listener that refills the full list
 * on every change and, when the search box holds text, hands off to pesquisar. pesquisar builds a
 * filtered copy from that full list and swaps in a new adapter over it. onStart attaches the
 * listener and onStop removes it. After each reload or search, txtVazio is shown exactly when the
 * displayed list is empty, and the swipe spinner is stopped.
 */
package com.pelritia.ui.planos;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelritia.R;
import com.pelritia.adapter.AdapterPlanos;
import com.pelritia.model.Plano;

import java.util.ArrayList;

public class PlanosFragment extends Fragment {

    private RecyclerView recyclerView;
    private AdapterPlanos adapter;
    private View root;
    /**
     * Full set of plans from the last database snapshot; it is the source every search filters
     * from.
     */
    private ArrayList<Plano> list;
    /**
     * Filtered subset, cleared and rebuilt on each search.
     */
    private ArrayList<Plano> listPesquisa;
    private DatabaseReference ref;
    private SearchView searchView;
    private TextView txtVazio;
    private SwipeRefreshLayout swipe;
    /**
     * Listener currently attached by recuperarPlanos, kept so onStop and the next reload can
     * detach it.
     */
    private ValueEventListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_planos, container, false);

        recyclerView = root.findViewById(R.id.recyclerPlanos);
        searchView = root.findViewById(R.id.searchViewPesquisaPlanos);
        txtVazio = root.findViewById(R.id.txtSemPlanos);
        swipe = root.findViewById(R.id.swiperPlanos);

        list = new ArrayList<>();
        listPesquisa = new ArrayList<>();
        ref = FirebaseDatabase.getInstance().getReference().child("plano");
        // Keeps a local synced copy of the "plano" node, so the list can be filled from cache when
        // offline.
        ref.keepSynced(true);

        // Starts over an empty list; rows appear once the listener delivers data.
        adapter = new AdapterPlanos(list, root.getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since filtering
                // already happens as the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                //PESQUISAR PLANOS
                if (newText.isEmpty()) {
                    // Clearing the query reloads through the listener, which also swaps the
                    // filtered adapter back to one over the full list.
                    recuperarPlanos();

                    Log.d("TESTE", "VAZIO");

                } else {
                    // Upper-casing meets pesquisar's precondition, e.g. typing "fibra" searches
                    // for "FIBRA" and matches a plan named "Fibra 100".
                    pesquisar(newText.toUpperCase());
                    Log.d("TESTE", "DIGITANDO: " + newText);
                }

                // True marks the change as handled here.
                return true;

            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh with a query showing re-runs the filter on the current list, so the
                // screen stays filtered.
                if (searchView.getQuery().length() > 0) {

                    pesquisar(searchView.getQuery().toString().toUpperCase());

                } else {

                    recuperarPlanos();

                }
            }
        });


        return root;
    }

    /**
     * Rebuilds listPesquisa from the full list. The query must already be upper case. Every plan
     * needs a non-null name and value; one without technology is matched by those two.
     */
    private void pesquisar(String textoDigitado) {

        listPesquisa.clear();

        for (Plano plano : list) {
            Log.d("TESTE PESQUISA", plano.getNome());

            // Substring match on name, value or technology, case-insensitive because both sides
            // are upper case; && binds tighter than ||, so the null check guards only the
            // technology test.
            if (plano.getNome().toUpperCase().contains(textoDigitado) || plano.getValor().toUpperCase().contains(textoDigitado)
                    || plano.getTecnologia() != null && plano.getTecnologia().toUpperCase().contains(textoDigitado)) {

                // Skips a plan already added, as judged by Plano's equals.
                if (!listPesquisa.contains(plano)) {
                    listPesquisa.add(plano);
                }
            }
        }

        // Replaces the full-list adapter; recuperarPlanos installs a full one again on the next
        // reload.
        adapter = new AdapterPlanos(listPesquisa, root.getContext());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (listPesquisa.isEmpty()) {
            txtVazio.setVisibility(View.VISIBLE);
        } else {
            txtVazio.setVisibility(View.GONE);
        }

        // Ends a pull-to-refresh that led here.
        swipe.setRefreshing(false);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible, paired with the removal in onStop.
        recuperarPlanos();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener added on start stops with the screen.
        ref.removeEventListener(listener);
    }

    public void recuperarPlanos() {

        try {

            // The listener fires once with the current data and again on every change under
            // "plano". It replaces the listener of the call before.
            if (listener != null) ref.removeEventListener(listener);
            listener = ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Cleared first so each snapshot replaces the list instead of adding to it.
                    list.clear();

                    for (DataSnapshot dados : dataSnapshot.getChildren()) {

                        Plano plano = dados.getValue(Plano.class);
                        // The child key is not part of the mapped value, so it is copied into the
                        // plan's id.
                        plano.setId(dados.getKey());

                        list.add(plano);

                    }

                    adapter = new AdapterPlanos(list, root.getContext());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    if (list.isEmpty()) {
                        txtVazio.setVisibility(View.VISIBLE);
                    } else {
                        txtVazio.setVisibility(View.GONE);
                    }

                    // Re-applies an active search after each data change, so a live update does
                    // not drop the filter; pesquisar then sets txtVazio from the filtered result.
                    if (searchView.getQuery().length() > 0) {
                        pesquisar(searchView.getQuery().toString().toUpperCase());
                        Log.d("TESTE SEARCH VIEW", "NAO VAZIO: " + searchView.getQuery().toString());
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Called when the database refuses or aborts the read.
                    Toast.makeText(root.getContext(), "Erro: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            // Any exception while attaching the listener is shown as a toast.
            Toast.makeText(root.getContext(), "Erro: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // Runs right after attaching, whether it threw or not; the data itself arrives later
            // in onDataChange.
            swipe.setRefreshing(false);
        }

    }

}
