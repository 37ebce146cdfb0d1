// Stand-in for the NoNonsense file picker: a plain list of the start folder's entries; a folder opens, a file is returned as the result's Uri.
package com.nononsenseapps.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePickerActivity extends Activity {
    /** Boolean: pick several files (answered in EXTRA_PATHS); this picker returns one file. */
    public static final String EXTRA_ALLOW_MULTIPLE = "filepicker.ALLOW_MULTIPLE";
    /** Boolean: offer to create folders; this picker creates none. */
    public static final String EXTRA_ALLOW_CREATE_DIR = "filepicker.ALLOW_CREATE_DIR";
    /** Int: what may be picked; MODE_FILE picks a file. */
    public static final String EXTRA_MODE = "filepicker.MODE";
    public static final int MODE_FILE = 0;
    /** String: the folder listed first. */
    public static final String EXTRA_START_PATH = "filepicker.START_PATH";
    /** String list: the picked paths when several files are picked. */
    public static final String EXTRA_PATHS = "filepicker.PATHS";

    private ListView listView;
    private final List<File> entries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(entries.get(position));
            }
        });
        String startPath = getIntent().getStringExtra(EXTRA_START_PATH);
        show(new File(startPath != null ? startPath : "/"));
    }

    /** A folder is listed; a file ends the picker with its Uri. */
    private void open(File entry) {
        if (entry.isDirectory()) {
            show(entry);
        } else {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(entry)));
            finish();
        }
    }

    /** Lists the folder: its parent first (as ".."), then its folders and files by name. */
    private void show(File dir) {
        setTitle(dir.getPath());
        entries.clear();
        List<String> labels = new ArrayList<>();
        if (dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            labels.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                entries.add(file);
                labels.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }
}
