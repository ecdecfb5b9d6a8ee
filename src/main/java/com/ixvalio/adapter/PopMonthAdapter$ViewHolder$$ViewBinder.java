/*
 * Binds a PopMonthAdapter row holder: bind looks up the required view with id tv_popMonth and
 * casts it into tvPopMonth, and unbind clears that field.
 */
package com.ixvalio.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvalio.R;

public class PopMonthAdapter$ViewHolder$$ViewBinder<T extends PopMonthAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_popMonth, "field 'tvPopMonth'");
        target.tvPopMonth = finder.castView(view, R.id.tv_popMonth, "field 'tvPopMonth'");
    }

    @Override
    public void unbind(T target) {
        target.tvPopMonth = null;
    }
}
