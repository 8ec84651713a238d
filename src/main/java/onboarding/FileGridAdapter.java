package onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norlafen.antitheft.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * <h1>The File Grid Adapter Class</h1>
 * This is a Grid View Adapter Class
 */
public final class FileGridAdapter extends BaseAdapter {
    public GridItemHolder holder;
    public final Context context;
    /**
     * Holds file paths as Strings; getView casts each element to String.
     */
    public ArrayList files = new ArrayList();

    public FileGridAdapter(Context context, ArrayList files) {
        this.context = context;
        this.files = files;
    }


    public int getCount() {
        return this.files.size();
    }

    /**
     * Always returns null, so callers must read paths from files directly.
     */
    public Object getItem(int i) {
        return null;
    }

    /**
     * The item id is simply the position.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * THis method get the view of the grid item
     *
     * @param position,    Position of the item
     * @param view,        the view
     * @param parentGroup, the view group
     * @return the view
     */
    public View getView(final int position, View view, ViewGroup parentGroup) {
        File file;
        // Fresh cells are inflated and tagged with their holder; recycled cells read the holder
        // back from the tag. Both get the date of the file at this position.
        if (view == null) {
            this.holder = new GridItemHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.grid_itemslayout, parentGroup, false);
            this.holder.image = view.findViewById(R.id.imageV);

            this.holder.dateTime = view.findViewById(R.id.TextView_dateTime);
            view.setTag(this.holder);
        } else {
            this.holder = (GridItemHolder) view.getTag();
        }
        file = new File((String) files.get(position));
        // File.lastModified returns 0 for a missing file, which formats as the epoch.
        long lastModified = file.lastModified();
        Date date = new Date(lastModified);
        String name = file.getName();
        // Weekday, day, month, year, then a literal hyphen and 24-hour time with seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE, dd MMM yyyy'-'HH:mm:ss");

        this.holder.dateTime.setText(simpleDateFormat.format(date));
        // Fail before Glide is asked for a request manager without a context.
        if (this.context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        RequestManager requestManager = Glide.with(this.context);
         String path = (String) this.files.get(position);
         RequestBuilder request = requestManager.load(path).diskCacheStrategy(DiskCacheStrategy.ALL);

        request.into(this.holder.image);
        // Rotation is reset on every bind, for fresh and recycled cells alike.
        this.holder.image.setRotation(0.0f);
        this.holder.image.setOnClickListener(new CellClickListener(position,1, this));
        return view;
    }
}
