package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalledex.ringtone.R;

public class RingtoneViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final ProgressBar progressBar;

    public RingtoneViewHolder(View itemView) {
        super(itemView);
        this.name = itemView.findViewById(R.id.ringtone_name);
        this.progressBar = itemView.findViewById(R.id.ringtone_progress);
    }

    // In ms; the bar shows the percentage played.
    public void updateProgress(int position, int duration) {
        this.progressBar.setProgress(duration > 0 ? (int) (100L * position / duration) : 0);
    }
}
