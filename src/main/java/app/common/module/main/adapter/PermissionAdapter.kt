package app.common.module.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crop.R

/** The permission list: one row per [PermissionItem]; a tap on a row goes to the click listener. */
class PermissionAdapter : RecyclerView.Adapter<PermissionAdapter.Holder>() {
    private val items = mutableListOf<PermissionItem>()
    private var onItemClick: ((PermissionAdapter, View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (PermissionAdapter, View, Int) -> Unit) {
        onItemClick = listener
    }

    fun setList(list: List<PermissionItem>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_permission, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.permission_item_title)?.setText(item.titleRes)
        holder.itemView.findViewById<TextView>(R.id.permission_item_desc)?.setText(item.descRes)
        holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.adapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
