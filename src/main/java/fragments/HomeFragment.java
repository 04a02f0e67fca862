/*
 * Inflates the home layout, whose root is a RecyclerView, and attaches a wallpaper adapter built
 * on the hosting activity.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter;

import com.albelio.hd.shooting.games.R;

/**
 * The home screen: a grid with one cell for each wallpaper.
 */
public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root element of fragment_home to be a RecyclerView. attachToRoot
        // is false because the fragment manager adds the returned view to the container itself.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView.setAdapter(new WallpaperAdapter(getActivity()));
        return recyclerView;
    }
}
