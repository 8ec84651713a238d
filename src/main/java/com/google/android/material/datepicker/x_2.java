package com.google.android.material.datepicker;

import android.content.Intent;
import android.view.View;

import com.norlafen.antitheft.activities.IntruderSingleImgActivity;

import onboarding.FileGridAdapter;

/**
 * Click on a list cell, by kind. Kind 1: a cell of the intruder-photo grid (owner is its
 * FileGridAdapter) opens that photo in IntruderSingleImgActivity, with its path as "img" and its
 * grid position as "position".
 */
public final class x_2 implements View.OnClickListener {

    public final int position;
    public final int kind;
    public final Object owner;

    public x_2(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                FileGridAdapter adapter = (FileGridAdapter) owner;
                Intent intent = new Intent(adapter.context, IntruderSingleImgActivity.class);
                intent.putExtra("img", (String) adapter.files.get(position));
                intent.putExtra("position", position);
                adapter.context.startActivity(intent);
                break;
            }
        }
    }
}
