/*
 * Click listener for rows of two adapters, chosen by mode at construction. Mode 0 opens the enrol
 * link of a WaysToSaveAdapter item with a VIEW intent; every other mode marks a
 * ServiceAddressAdapter row as selected and refreshes the list. The position is fixed when the
 * listener is made, so it stays right only while the row is rebound after list changes.
 */
package app.efficiency2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import report.outage.ServiceAddressAdapter;
import checks.Preconditions;

public final class ViewClickListener implements View.OnClickListener {
   public final int mode;
   public final Object target;
   public final int position;

   public ViewClickListener(RecyclerView.Adapter adapter, int position, int mode) {
      this.mode = mode;
      this.target = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            WaysToSaveAdapter adapter = (WaysToSaveAdapter) this.target;
            int position = this.position;
            Preconditions.checkNotNullParameter(adapter, "this$0");
            Intent intent = new Intent("android.intent.action.VIEW");
            // Uri.parse throws NullPointerException on a null link, and startActivity throws
            // ActivityNotFoundException if no app handles the link.
            intent.setData(Uri.parse(adapter.waysToSaveList.get(position).getEnrollLink()));
            adapter.context.startActivity(intent);
            return;
         }
         default: {
            ServiceAddressAdapter adapter = (ServiceAddressAdapter) this.target;
            int position = this.position;
            Preconditions.checkNotNullParameter(adapter, "this$0");
            adapter.setSelectedPosition(position);
            // A full refresh rebinds every row, so the row that was selected before is redrawn as
            // well as the new one.
            adapter.notifyDataSetChanged();
            return;
         }
      }
   }
}
