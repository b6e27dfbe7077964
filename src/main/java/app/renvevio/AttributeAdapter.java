/*
 * Binds each ChoiceList in incomeItems to one income_detail_row. It shows the titles of that
 * list's first six Choice items in six ValidatedTextInput fields of a FamilyViewHolder. Every
 * field is reset, given a resolved hint, filled from the Choice at a fixed index (0 for the person
 * name up to 5 for gross pay) and given a listener, so each ChoiceList must hold at least six
 * items. The frequency field gets an end arrow and a click listener instead of a text watcher.
 * Only the row at position 0 hides its delete button.
 */
package app.renvevio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import app.inputs.ValidatedTextInput;
import app.model.ChoiceList;
import app.ui2.ColorRes;
import strings.StringResolver;
import checks.Preconditions;
import ui.decor.RetryAction;
import compat.ColorResources;

public final class AttributeAdapter extends RecyclerView.Adapter {
   /**
    * Backing rows; the constructor stores the caller's list object itself, so both sides see the
    * same entries.
    */
   public ArrayList<ChoiceList> incomeItems;
   /**
    * Used as the Context that resolves the arrow's text colour during binding.
    */
   public final Activity activity;

   public AttributeAdapter(ArrayList<ChoiceList> tempList, Activity activity, FragmentActivity fragmentActivity) {
      super();
      // Fails fast on a null list, since getItemCount and every bind read incomeItems without
      // further checks.
      Preconditions.checkParameterNotNull(tempList, "tempList");
      this.incomeItems = tempList;
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      return this.incomeItems.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // The cast only works for holders made by onCreateViewHolder below.
      FamilyViewHolder holder = (FamilyViewHolder) viewHolder;
      Preconditions.checkParameterNotNull(holder, "holder");
      ValidatedTextInput input = holder.nameField;
      input.reset();
      input.setInputType(1, 1);
      input.setItemHint(StringResolver.resolve(R.string.ML_lowincomeReg_lblPersonName));
      // Rows are looked up through holder.getAdapterPosition(), not the position argument; each
      // field repeats this lookup with its own fixed Choice index.
      input.setText(this.incomeItems.get(holder.getAdapterPosition()).items.get(0).title);
      input.addTextWatcher(new UsageTextWatcher(this, holder));
      input = holder.frequencyField;
      input.reset();
      input.setInputType(1, 1);
      input.setItemHint(StringResolver.resolve(R.string.ML_lowincomeReg_OftenPaid));
      input.setText(this.incomeItems.get(holder.getAdapterPosition()).items.get(1).title);
      // The arrow is a string resource shown as end-icon text, not a drawable.
      String right = GlobalAccess.getGlobalApplication().getResources().getString(R.string.scm_arrow_right);
      Preconditions.checkExpressionValueNotNull(right, "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
      Context context = this.activity;
      Object resources = ColorResources.resources;
      int color = context.getColor(R.color.textColorBlack1);
      ColorRes colorRes = ColorRes.INSTANCE;
      // Gives the frequency field the arrow in textColorBlack1, tinted with ColorRes.iconTint.
      ValidatedTextInput.setEndIconText$default(input, right, null, color, ColorRes.iconTint, 2);
      input.setOnClickListener(new WeeklyClickListener(holder, this));
      input = holder.employerField;
      input.reset();
      input.setInputType(1, 1);
      input.setItemHint(StringResolver.resolve(R.string.ML_lowincomeReg_Empolyer));
      input.setText(this.incomeItems.get(holder.getAdapterPosition()).items.get(2).title);
      input.addTextWatcher(new ItemTextWatcher2(this, holder));
      input = holder.hireDateField;
      input.reset();
      input.setInputType(1, 1);
      input.setItemHint(StringResolver.resolve(R.string.ML_lowincomeReg_Doh));
      input.setText(this.incomeItems.get(holder.getAdapterPosition()).items.get(3).title);
      input.addTextWatcher(new ItemTextWatcher3(this, holder));
      input = holder.workTypeField;
      input.reset();
      input.setInputType(1, 1);
      input.setItemHint(StringResolver.resolve(R.string.ML_lowincomeReg_TypeWork));
      input.setText(this.incomeItems.get(holder.getAdapterPosition()).items.get(4).title);
      input.addTextWatcher(new ItemTextWatcher4(this, holder));
      input = holder.grossPayField;
      input.reset();
      input.setInputType(1, 1);
      input.setItemHint(StringResolver.resolve(R.string.ML_lowincomeReg_grosspay));
      input.setText(this.incomeItems.get(holder.getAdapterPosition()).items.get(5).title);
      input.addTextWatcher(new GrossPayTextWatcher(this, holder));
      // Position 0 is the first income entry and has no delete control; with three rows, only rows
      // 1 and 2 show it. Both branches set visibility because a recycled holder may still carry
      // the other state.
      if (holder.getAdapterPosition() == 0) {
         holder.deleteButton.setVisibility(View.GONE);
      } else {
         holder.deleteButton.setVisibility(View.VISIBLE);
      }

      holder.deleteButton.setOnClickListener(new RetryAction(this, holder, 13));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Preconditions.checkParameterNotNull(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      Preconditions.checkNotNull(inflater);
      // Inflating with a null parent means the row root's layout_* attributes are not resolved
      // against the RecyclerView.
      View view = inflater.inflate(R.layout.income_detail_row, null);
      Preconditions.checkExpressionValueNotNull(view, "from(parent.context)!!.i\u2026.income_detail_row, null)");
      return new FamilyViewHolder(view);
   }
}
