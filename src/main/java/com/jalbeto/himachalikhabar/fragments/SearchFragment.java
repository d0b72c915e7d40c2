/*
 * Takes a query from an EditText and, when the keyboard's search action is pressed, hides the
 * keyboard and shows the results by putting a PostListFragment built for that query into the
 * searchFrameLayout container. replaceFragment swaps out whatever fragment that container held, so
 * each new search replaces the previous result list, and the transaction stays off the back stack.
 */
package com.jalbeto.himachalikhabar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.automated.dailysportsbread.R;

/**
 * A simple fragment subclass that searches posts and shows the results.
 */
public class SearchFragment extends Fragment {

    private EditText searchEditText;
    private FrameLayout searchFrameLayout;

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Focus is cleared and the soft keyboard hidden before the result fragment is swapped in, so
     * the keyboard does not stay open over the results.
     */
    private void performSearch(String query){
        searchEditText.clearFocus();
        InputMethodManager imm  = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        // Only the query and the final true flag carry values; the other arguments are passed as
        // null or 0.
        replaceFragment(R.id.searchFrameLayout, PostListFragment.newInstance(null, query,
                null, 0, true), "SEARCH_FRAGMENT_TAG", "searchFrag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        searchFrameLayout = (FrameLayout) view.findViewById(R.id.searchFrameLayout);
        searchEditText = (EditText) view.findViewById(R.id.searchEditText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any other editor action returns false, so the default handling for that action
                // still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    performSearch(searchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        return view;
    }



    /**
     * The transaction runs through the activity's support fragment manager, so containerId must
     * name a view in the activity's hierarchy; since the back stack is disallowed, back cannot
     * bring a replaced result list back.
     */
    protected void replaceFragment(int containerId, Fragment fragment, String fragmentTag, String backStackStateName) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
