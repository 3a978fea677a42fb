/*
 * A list row built in code: a vertical LinearLayout holds a name label above a horizontal progress
 * bar, whose fill updateProgress sets from the playback position.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RingtoneViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final ProgressBar progressBar;

    public RingtoneViewHolder(Context context) {
        super(new LinearLayout(context));
        LinearLayout row = (LinearLayout) this.itemView;
        row.setOrientation(LinearLayout.VERTICAL);
        this.name = new TextView(context);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        row.addView(this.name);
        row.addView(this.progressBar);
    }

    // In ms; the bar shows the percentage played.
    public void updateProgress(int position, int duration) {
        // Computed in long so 100 × position can't overflow int; for example, 30000 of 120000 ms
        // gives 25, and a zero duration shows 0 instead of dividing by zero.
        this.progressBar.setProgress(duration > 0 ? (int) (100L * position / duration) : 0);
    }
}
