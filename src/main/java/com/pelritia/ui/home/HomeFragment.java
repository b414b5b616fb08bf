/*
 * Home menu in which each LinearLayout tile either starts a separate Activity or swaps one of six
 * content fragments into the nav_host_fragment container. onCreateView inflates the layout, looks
 * the tiles up, and then attaches one click listener per tile. The lookups must come first, or
 * every setOnClickListener call would hit a null field. Activities get a fresh Intent on every
 * click, while fragments are created together with this HomeFragment and reused on each click.
 */
package com.pelritia.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelritia.AreaClienteActivity;
import com.pelritia.R;
import com.pelritia.SiteActivity;
import com.pelritia.VelocimetroActivity;
import com.pelritia.WifiActivity;
import com.pelritia.ui.comunicados.ComunicadosFragment;
import com.pelritia.ui.contatos.ContatosFragment;
import com.pelritia.ui.empresa.EmpresaFragment;
import com.pelritia.ui.instalacao.InstalacaoFragment;
import com.pelritia.ui.planos.PlanosFragment;
import com.pelritia.ui.suporte.SuporteFragment;

public class HomeFragment extends Fragment {


    private View root;
    private LinearLayout linearAreaCliente, linearPlanos, linearSuporte, linearSite,
            linearContatos, linearVelocimentro, linearWifi, linearInstalacao, linearComunicado,
            linearEmpresa;

    /**
     * These instances live as long as this HomeFragment object, so tapping the same tile twice
     * passes the same fragment object to replace each time.
     */
    private PlanosFragment planosFragment = new PlanosFragment();
    private ContatosFragment contatosFragment = new ContatosFragment();
    private SuporteFragment suporteFragment = new SuporteFragment();
    private EmpresaFragment empresaFragment = new EmpresaFragment();
    private InstalacaoFragment instalacaoFragment = new InstalacaoFragment();
    private ComunicadosFragment comunicadosFragment = new ComunicadosFragment();

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the ten tile fields that the listeners below dereference.
        iniciarComponentes();

        // Four tiles (client area, site, speed test, Wi-Fi) open Activities; the other six swap
        // fragments.
        linearAreaCliente.setOnClickListener(v ->
            iniciarActivity(AreaClienteActivity.class));

        linearPlanos.setOnClickListener(v ->
            iniciarFragment(planosFragment));

        linearSite.setOnClickListener(v ->
            iniciarActivity(SiteActivity.class));

        linearContatos.setOnClickListener(v ->
            iniciarFragment(contatosFragment));

        linearVelocimentro.setOnClickListener(v ->
            iniciarActivity(VelocimetroActivity.class));

        linearSuporte.setOnClickListener(v ->
            iniciarFragment(suporteFragment));

        linearWifi.setOnClickListener(v ->
            iniciarActivity(WifiActivity.class));

        linearInstalacao.setOnClickListener(v ->
            iniciarFragment(instalacaoFragment));

        linearComunicado.setOnClickListener(v ->
            iniciarFragment(comunicadosFragment));

        linearEmpresa.setOnClickListener(v ->
            iniciarFragment(empresaFragment));

        return root;
    }

    private void iniciarComponentes() {

        linearAreaCliente = root.findViewById(R.id.linearAreaCliente);
        linearPlanos = root.findViewById(R.id.linearPlanos);
        linearSuporte = root.findViewById(R.id.linearSuporte);
        linearSite = root.findViewById(R.id.linearSite);
        linearContatos = root.findViewById(R.id.linearContatos);
        linearVelocimentro = root.findViewById(R.id.linearVelocimentro);
        linearWifi = root.findViewById(R.id.linearWifi);
        linearInstalacao = root.findViewById(R.id.linearInstalacao);
        // The field name is singular but the layout id is plural (linearComunicados).
        linearComunicado = root.findViewById(R.id.linearComunicados);
        linearEmpresa = root.findViewById(R.id.linearEmpresa);
    }

    /**
     * Uses the hosting Activity as the Intent's context, and passes the target class directly.
     */
    private void iniciarActivity(Class classe) {

        Intent intent = new Intent(getActivity(), classe);
        startActivity(intent);
    }

    /**
     * Swaps the given fragment into the nav_host_fragment container in a single transaction.
     */
    private void iniciarFragment(Fragment fragment) {

        // getFragmentManager returns the manager that holds this fragment, so replace swaps out
        // whatever currently sits in nav_host_fragment.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.nav_host_fragment, fragment);
        // The transaction is committed without addToBackStack, so it is not recorded on the
        // fragment back stack.
        ft.commit();
    }

}
