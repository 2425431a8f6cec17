/*
 * Base RecyclerView adapter that passes item click and long-click listeners to its view holders.
 * The adapter stores the listeners and copies them into each holder on every onBindViewHolder,
 * before the subclass's bind runs. Each holder handles its item view's events and forwards the
 * view and its adapter position to the stored listener.
 */
package com.weldetro.smartset.base.custom_view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<VH : BaseAdapter.BaseViewHolder>: RecyclerView.Adapter<VH> () {
    protected var mAdapterItemClickListener: OnItemClickListener? = null
    protected var mAdapterItemLongClickListener:OnItemLongClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mAdapterItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        mAdapterItemLongClickListener = listener
    }

    /**
     * Reapplying the listeners on each bind gives a recycled holder the adapter's current
     * listeners. A null listener clears the view's handler.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.setOnClickListener(mAdapterItemClickListener)
        holder.setOnLongClickListener(mAdapterItemLongClickListener)
        holder.bind(position)
    }

    abstract fun getItemAtPosition(position: Int): Any?

    interface OnItemClickListener {
        fun onClick(v: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onLongClick(v: View, position: Int): Boolean
    }

    //BaseViewHolder
    abstract class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView),
        View.OnClickListener, View.OnLongClickListener {
        private var mItemClickListener: OnItemClickListener? = null
        private var mItemLongClickListener: OnItemLongClickListener? = null

        /**
         * The holder becomes the view's handler only when a listener exists; otherwise the view's
         * handler is cleared.
         */
        fun setOnClickListener(listener: OnItemClickListener?) {
            mItemClickListener = listener
            if (mItemClickListener != null) {
                itemView.setOnClickListener(this)
            } else {
                itemView.setOnClickListener(null)
            }
        }

        fun setOnLongClickListener(listener: OnItemLongClickListener?) {
            mItemLongClickListener = listener
            if (mItemLongClickListener != null) {
                itemView.setOnLongClickListener(this)
            } else {
                itemView.setOnLongClickListener(null)
            }
        }

        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                // A click is dropped when the holder has no adapter position, for example after
                // its item is removed.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    mItemClickListener?.onClick(v, position)
                }
            }
        }

        override fun onLongClick(v: View): Boolean {
            var retValue = false
            if (mItemLongClickListener != null) {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The result is false, leaving the long click unconsumed, when there is no
                    // listener or no position.
                    retValue = mItemLongClickListener?.onLongClick(v, position) ?: return false
                }
            }
            return retValue
        }

        abstract fun bind(position: Int)
    }
}
