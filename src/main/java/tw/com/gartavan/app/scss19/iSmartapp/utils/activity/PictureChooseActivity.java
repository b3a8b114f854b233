/*
 * An Activity with two buttons, camera and gallery, that both put the picture into one file chosen
 * in onCreate. The camera writes that file itself through a FileProvider URI, while a gallery pick
 * is copied into it in onActivityResult. The file's path is saved across recreation, and the
 * activity finishes only once the file is non-empty.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import tw.com.gartavan.app.scss19.iSmartapp.R;

/**
 * Takes a picture with the camera or picks one from the gallery, saves it as a file under the
 * "path" folder of the app's files, named "prefix" + time + "_" + "upload_coda", and returns
 * RESULT_OK with that file's path as the only entry of the "file_list" extra.
 */
public class PictureChooseActivity extends Activity {
    private static final int TAKE_PICTURE = 1;
    private static final int PICK_PICTURE = 2;
    /**
     * The target file for either source, shared by both buttons and onActivityResult.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_choose);

        if (savedInstanceState != null) {
            // Recreated while the camera or gallery was open: the picture goes to the same file.
            file = new File(savedInstanceState.getString("file"));
        } else {
            Bundle bundle = getIntent().getExtras();
            // The path extra names a subfolder of the app's private files directory; with no
            // extra, it is the files directory itself.
            File dir = new File(getFilesDir(), bundle.getString("path", ""));
            dir.mkdirs();
            // Only the latest picture is kept; callers read theirs as soon as it is returned.
            File[] old = dir.listFiles();
            if (old != null) {
                for (File f : old) {
                    f.delete();
                }
            }
            // Defaults are an empty prefix and coda 1. For example, prefix "id_" at time t with
            // coda 2 gives id_t_2.jpg.
            file = new File(dir, bundle.getString("prefix", "") + System.currentTimeMillis() + "_" + bundle.getInt("upload_coda", 1) + ".jpg");
        }

        findViewById(R.id.takeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app cannot write to private storage by path. It gets a content URI
                // from the FileProvider registered as packageName + ".fileprovider", plus write
                // permission on that URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(PictureChooseActivity.this, getPackageName() + ".fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                start(intent, TAKE_PICTURE);
            }
        });
        findViewById(R.id.pickBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GET_CONTENT hands back a content URI in onActivityResult, not a file, so the
                // picture is copied later.
                start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the target path, so onCreate restores it instead of clearing the folder and naming
        // a new file.
        outState.putString("file", file.getPath());
    }

    private void start(Intent intent, int requestCode) {
        try {
            // When no app handles the intent, a toast is shown instead of a crash and the activity
            // stays open.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.cant_find_pic, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user cancels or the other app fails, the activity stays open for another try.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only a gallery pick needs copying; the camera has already written the file.
        if (requestCode == PICK_PICTURE && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is deleted so that the length check below fails.
                file.delete();
            }
        }
        // A zero length covers both a camera that saved nothing and a failed copy. The user sees a
        // toast and can try again.
        if (file.length() > 0) {
            ArrayList<String> file_list = new ArrayList<>();
            file_list.add(file.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("file_list", file_list));
            finish();
        } else {
            Toast.makeText(this, R.string.cant_find_pic, Toast.LENGTH_LONG).show();
        }
    }
}
