/*
 * Displays a list of drawable resource IDs in a RecyclerView, setting each ID as the background of
 * one inflated row's image view.
 */
package app.dashboard2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.sus.scm_cosd.R

class TutorialAdapter(context: Context, val images: ArrayList<Int>) :
    RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {

    /**
     * The row count follows the list size, so bound positions stay within images while the list is
     * unchanged.
     */
    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        val image = images[position]
        (holder.itemView.findViewById<android.view.View>(R.id.iv_tutorial_image) as ImageView).setBackgroundResource(image)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        return TutorialAdapter.TutorialViewHolder(parent)
    }

    /**
     * Inflates the row with attachToRoot false, because RecyclerView attaches item views itself.
     */
    class TutorialViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_tutotial, parent, false)
        )
}
