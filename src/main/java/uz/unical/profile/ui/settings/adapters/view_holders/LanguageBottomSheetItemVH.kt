/*
 * Binds one language row and passes the row's language to onSelect on tap. A filled check shows
 * when the language's value equals Config.LANG, and an empty grey circle shows otherwise.
 * Config.LANG is read only at bind time, so a row changes only when the adapter rebinds it.
 */
package uz.unical.profile.ui.settings.adapters.view_holders

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable

import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.R

import uz.unical.core.ui.base.BaseViewHolder
import uz.unical.core.utils.AppLanguage
import uz.unical.core.utils.Config
import uz.unical.core.utils.getColorFromAttr
import uz.unical.profile.databinding.ItemSettingsBottomSheetBinding

class LanguageBottomSheetItemVH(
    private val itemBinding: ItemSettingsBottomSheetBinding,
    @SuppressLint("UnsafeOptInUsageError") val onSelect: (AppLanguage) -> Unit
) : BaseViewHolder<AppLanguage>(itemBinding.root) {
    @SuppressLint("UnsafeOptInUsageError")
    override fun bind(item: AppLanguage) {
        super.bind(item)
        itemBinding.title.setText(item.name)

        if (item.value == Config.LANG) {
            // mutate() gives this view its own drawable state, so the recolouring does not spread
            // to other views that share the resource. The current background is recoloured
            // whichever of these three types it is. A null background, or any other type, is left
            // as it is.
            when (val background = itemBinding.checker.background?.mutate()) {
                is ShapeDrawable -> {
                    background.paint.color = context.getColorFromAttr(R.attr.colorPrimary)
                }
                is GradientDrawable -> {
                    background.setColor(context.getColorFromAttr(R.attr.colorPrimary))
                }
                is ColorDrawable -> {
                    background.color = context.getColorFromAttr(R.attr.colorPrimary)
                }
            }
            itemBinding.checker.setImageResource(uz.unical.umid.core.R.drawable.ic_done_setting)
        } else {
            itemBinding.checker.background =
                AppCompatResources.getDrawable(context, uz.unical.umid.core.R.drawable.grey_round_back)
            itemBinding.checker.setImageResource(0)
        }

        itemBinding.root.setOnClickListener {
            onSelect(item)
        }
    }
}
