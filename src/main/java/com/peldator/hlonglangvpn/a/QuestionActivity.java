/*
 * Shows the questions screen: it pairs each question with the answer at the same index into a
 * QuestionPojo and hands the list to ItemListAdapter in mode 1, with a back button that finishes.
 */
package com.peldator.hlonglangvpn.a;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.m.QuestionPojo;

import java.util.ArrayList;

import app.adapter.ItemListAdapter;
import app.updatechecker.HostActivity;

/**
 * Shows the questions with their answers; question_items and answer_items pair up by position,
 * and the tags count from 1.
 */
public final class QuestionActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        findViewById(R.id.question_back).setOnClickListener(v -> finish());

        String[] questions = getResources().getStringArray(R.array.question_items);
        String[] answers = getResources().getStringArray(R.array.answer_items);
        ArrayList items = new ArrayList();
        // Stops at the shorter array, so a question or answer without a partner is left out; with
        // 3 questions and 2 answers, only tags 1 and 2 are built.
        for (int i = 0; i < questions.length && i < answers.length; i++) {
            items.add(new QuestionPojo(i + 1, questions[i], answers[i]));
        }
        RecyclerView list = findViewById(R.id.question_list);
        list.setAdapter(new ItemListAdapter(this, items, 1));
    }
}
