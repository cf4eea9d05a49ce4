/*
 * Lists, without network access, the publications in the local database with status 4 whose files
 * still exist, showing each by title in a table view. Entries whose file is gone are deleted from
 * the database and removed from list. This keeps list indexes aligned with the table rows that
 * onClick receives. A tap broadcasts the chosen publication's ID and closes the fragment.
 */
package com.ixdevel.haberturk.arsiv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;
import br.com.dina.ui.widget.UITableView.ClickListener;

import com.torlarix.tools.Log;
import com.torlarix.utils.SDCardFileUtils;
import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.db.DataBaseHelper;
import com.ixdevel.haberturk.dbclass.Publication;

import java.io.File;
import java.util.ArrayList;

public class ArsivNoNetFragment extends BaseFragment implements ClickListener {
    private UITableView arsiv;
    private ArrayList<Publication> list;
    
    public static ArsivNoNetFragment getInstance() {
        ArsivNoNetFragment fragment = new ArsivNoNetFragment();
        return fragment;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            outState.putString("tab", getString(R.string.arsiv));
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.arsiv_nonet_fragment, container, false);
        arsiv = (UITableView)view.findViewById(R.id.arsiv);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(SDCardFileUtils.storageReady()) {
            // Only rows with status 4 are read from the database.
            String where = "status IN (4)";
            DataBaseHelper db = new DataBaseHelper(activity);
            db.open(false);
            list = db.getPublications(where, "file_name");
            // The loop walks a copy, so list.remove inside it does not throw
            // ConcurrentModificationException.
            for(Publication publication: new ArrayList<Publication>(list)) {
                File file = new File(publication.getFilepath());
                if(file.exists()) {
                    BasicItem basicItem = new BasicItem(publication.getTitle());
                    basicItem.setmTitleSize(res.getDimension(R.dimen.textsize_normal));
                    arsiv.addBasicItem(basicItem);
                } else {
                    db.deletePublication(publication.getId(), "publication");
                    // Removing the entry here keeps each remaining list index equal to the index
                    // of its table row.
                    list.remove(publication);
                }
            }
            // The database is closed only after the loop, because deletions inside the loop still
            // use it.
            db.close();
            // commit is called once, after every basic item has been added.
            arsiv.commit();
            arsiv.setClickListener(this);
            showAlertDialog(R.string.arsiv_no_net);
        } else {
            // On this path list stays null and no click listener is set, so onClick is not wired
            // up.
            showAlertDialog(R.string.sdcard_error);
        }
    }
    
    @Override
    public void onClick(int index) {
        Log.i("onClick"+index);
        Log.i("id"+list.get(index).getId());
        Intent intent = new Intent();
        // The index maps directly into list, because only publications whose file exists were both
        // added as rows and kept.
        intent.putExtra("arsiv", list.get(index).getId());
        intent.setAction("com.ixdevel.haberturk.GET_GUNCEL_ARSIV_FROM_DB");
        activity.sendBroadcast(intent);
        goBack();
    }
}
