/*
 * Builds a two-level expandable list from two resource string arrays, pairing each question with
 * the answer at the same index.
 */
package com.dalsafen.systemoptimizer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.android.systemoptimizer.ui.FaqExpandableAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import avee.app.android.cleaner.R;

/**
 * Questions that expand to their answers.
 */
public class FAQ extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ArrayList<String> questions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.faq_questions)));
        ArrayList<Object> answers = new ArrayList<Object>();
        // Each answer is wrapped in its own one-element list, so question i expands to exactly one
        // child, answer i. The two arrays must have the same length for the pairs to line up.
        for (String answer : getResources().getStringArray(R.array.faq_answers)) {
            answers.add(new ArrayList<String>(Arrays.asList(answer)));
        }
        FaqExpandableAdapter adapter = new FaqExpandableAdapter(questions, answers, this);
        // The adapter gets the inflater and this activity before it is set on the list.
        adapter.attach(getLayoutInflater(), this);
        ((ExpandableListView) findViewById(R.id.faq_list)).setAdapter(adapter);
    }
}
