/*
 * Binds plan records to RecyclerView rows in the order of the list it is given, holding that list
 * by reference rather than copying it. The RecyclerView inflates each row in onCreateViewHolder,
 * where MyViewHolder looks up its views once, and fills them for each position in
 * onBindViewHolder. getItemCount reads the same list.
 */
package com.pelritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritia.R;
import com.pelritia.model.Plano;

import java.util.List;

public class AdapterPlanos extends RecyclerView.Adapter<AdapterPlanos.MyViewHolder> {

    private List<Plano> planos;

    private Context context;

    public AdapterPlanos(List<Plano> planos, Context context) {
        // Shared with the caller, so its changes reach getItemCount and onBindViewHolder, but the
        // RecyclerView redraws only after a notify call on this adapter.
        this.planos = planos;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLista = null;

        try {
            // attachToRoot is false because the RecyclerView adds the row to its parent itself;
            // parent only supplies layout params.
            itemLista = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_planos, parent, false);

        } catch (Exception ex) {
            Toast.makeText(context, "Erro: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return new MyViewHolder(itemLista);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            Plano plano = planos.get(position);

            holder.nomePlano.setText(plano.getNome());
            holder.valorPlano.setText(plano.getValor());
            // tecnologia is visible only when present, so a recycled row hides the one it showed.
            if (plano.getTecnologia() != null) {
                holder.tecnologia.setText(plano.getTecnologia());
                holder.tecnologia.setVisibility(View.VISIBLE);
            } else {
                holder.tecnologia.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // Any failure while binding this position, such as an index outside the list, ends
            // here as a short toast and leaves the row's views as they were.
            Toast.makeText(context, "Erro: ", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        return planos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView foto;
        TextView nomePlano, valorPlano, tecnologia;

        public MyViewHolder(View itemView) {
            super(itemView);

            foto = itemView.findViewById(R.id.imageViewPlano);
            nomePlano = itemView.findViewById(R.id.txtNomePlano);
            valorPlano = itemView.findViewById(R.id.txtPrecoPlano);
            tecnologia = itemView.findViewById(R.id.txtTecnologia);
        }
    }
}
