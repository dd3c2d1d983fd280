/*
 * Runs the code search page. Each edit of the search box, and each category picked in a dialog,
 * calls search. For an empty query search shows the tutorial text; otherwise it shows a nested
 * result list. The result fragment is created once and after that only receives new queries
 * through setSearch. The chosen category index is kept in preferences and passed on as the index
 * plus one.
 */
package english.karaoke.ui.maSo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.funny.karaoke.R;

import generalUtils.ui.dialogs.DialogBuilder;
import generalUtils.util.Prefs;

public class FgMaSoSearch extends Fragment implements TextWatcher {
    /**
     * Null until the first non-empty query, then reused for every later search.
     */
    private FgListSongMaSo resultFragment;
    private int selectedCategory;

    @InjectView(R.id.btnSelectDauKara) TextView btnSelectDauKara;
    @InjectView(R.id.tvTuto) TextView tvTuto;
    @InjectView(R.id.layoutContentChild) FrameLayout layoutContentChild;
    @InjectView(R.id.edtSearch) EditText edtSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fg_maso_search, container, false);
        ButterKnife.inject(this,view);
        tvTuto.setText(Html.fromHtml(getString(R.string.tim_kiem_tuto_maso)));
        edtSearch.addTextChangedListener(this);

        // Index into array_categorys_dau_kara; it is 0 when nothing has been saved.
        selectedCategory = Prefs.getIntOrZero("LAST_DAU_KARA");
        btnSelectDauKara.setText(getResources().getStringArray(R.array.array_categorys_dau_kara)[selectedCategory]);

        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims before searching, so a query of only spaces counts as empty and shows the
        // tutorial.
        search(s.toString().trim());
    }

    @OnClick(R.id.btnSelectDauKara)
    void btnSelectDauKaraClick(){
        DialogBuilder.create(getActivity()).title(R.string.chon_dau_karaoke)
                .items(getResources().getStringArray(R.array.array_categorys_dau_kara))
                .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                Prefs.saveInt("LAST_DAU_KARA", which);
                selectedCategory = which;
                btnSelectDauKara.setText(text);
                // The query is passed untrimmed here, unlike in afterTextChanged.
                search(edtSearch.getText().toString());
            }
        }).build().show();
    }

    /**
     * An empty or null query hides the results container but keeps the result fragment, so its old
     * list comes back on the next query. Non-empty queries pass selectedCategory+1, so the first
     * category (index 0) is sent as id 1.
     */
    public void search(String q){
        if (TextUtils.isEmpty(q)) {
            tvTuto.setVisibility(View.VISIBLE);
            layoutContentChild.setVisibility(View.GONE);
        } else {
            tvTuto.setVisibility(View.GONE);
            layoutContentChild.setVisibility(View.VISIBLE);
            if (resultFragment == null) {
                resultFragment = FgListSongMaSo.newSearchInstance(q, selectedCategory+1);
                // replace puts the list inside layoutContentChild. commit is asynchronous, so the
                // fragment is attached a little later.
                getChildFragmentManager().beginTransaction().replace(R.id.layoutContentChild, resultFragment).commit();
            } else {
                resultFragment.setSearch(q,selectedCategory+1);
            }
        }
    }

    public static FgMaSoSearch newInstance(){
        Bundle bundle = new Bundle();
        FgMaSoSearch fgMaSoSearch = new FgMaSoSearch();
        fgMaSoSearch.setArguments(bundle);
        return fgMaSoSearch;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views, because the fragment can live on after its view is destroyed.
        ButterKnife.reset(this);
    }
}
