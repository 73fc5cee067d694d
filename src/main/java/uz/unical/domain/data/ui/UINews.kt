/*
 * UI models for news. List rows come from EntityNews, and detail rows come from TableNews, which
 * is filled from NewsResponse.
 */
package uz.unical.domain.data.ui

import uz.unical.database.data.EntityNews
import uz.unical.database.data.TableNews
import uz.unical.domain.utils.TaxiUtils
import uz.unical.domain.utils.formatToLongDate
import uz.unical.domain.utils.formatToStringDate
import uz.unical.network.data.NewsResponse

data class UINews(
    val id: String,
    val title: String,
    val image: String?,
    val isSeen: Boolean,
    val date: String
)

data class UINewsD(
    val title: String,
    val image: String?,
    val content: String,
    val date: Long
)

/**
 * The list shows the creation time as text, formatted with TaxiUtils.mobile.
 */
fun EntityNews.toUI() = UINews(id, title, image, isSeen, createdAt.formatToStringDate(TaxiUtils.mobile))

fun TableNews.toUI() = UINewsD(title, image, content, createdAt)

/**
 * createdAt is converted with formatToLongDate using TaxiUtils.server. The table keeps it as a
 * Long, which the detail model passes on unchanged.
 */
fun NewsResponse.toTable() = TableNews(id, title, image, content, isSeen, createdAt.formatToLongDate(TaxiUtils.server))
