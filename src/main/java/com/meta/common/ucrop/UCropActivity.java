package com.meta.common.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.meta.common.R;
import com.meta.common.databinding.UcropActivityPhotoboxBinding;
import com.meta.common.databinding.UcropControlsBinding;
import com.meta.common.ucrop.view.UCropView;
import com.meta.common.ucrop.view.widget.HorizontalProgressWheelView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen UCrop opens: shows the input picture under the crop frame, lets the user move,
 * zoom and rotate it, and on save writes the framed part as JPEG to the output uri.
 */
public class UCropActivity extends AppCompatActivity {
    private UcropActivityPhotoboxBinding binding;
    private UcropControlsBinding controls;
    private Uri outputUri;
    private int maxX, maxY, quality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UcropActivityPhotoboxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        quality = intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        UCropView ucrop = binding.ucrop;
        ucrop.getOverlayView().setShowCropGrid(intent.getBooleanExtra(UCrop.Options.EXTRA_SHOW_CROP_GRID, true));
        Bitmap bitmap = inputUri == null ? null : decode(inputUri);
        if (bitmap == null || outputUri == null) {
            setResultError(new IOException("Cannot read the picture " + inputUri));
            finish();
            return;
        }
        ucrop.getCropImageView().setImageBitmap(bitmap);
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        boolean free = intent.getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false);
        ucrop.getOverlayView().setFreestyleCropEnabled(free);
        ucrop.setTargetAspectRatio(free || x <= 0 || y <= 0 ? (float) bitmap.getWidth() / bitmap.getHeight() : x / y);
        binding.toolbarTitle.setText(R.string.module_creates_control_save);
        binding.toolbar.setNavigationOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        controls = UcropControlsBinding.inflate(getLayoutInflater(), binding.controlsWrapper, true);
        if (intent.getBooleanExtra(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, false)) {
            controls.wrapperStates.setVisibility(View.GONE);
        }
        controls.rotateWheel.rotateScrollWheel.setScrollingListener(new WheelListener(true));
        controls.scaleWheel.scaleScrollWheel.setScrollingListener(new WheelListener(false));
        controls.controlsSave.setOnClickListener(v -> cropAndSaveImage());
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Writes the framed part to the output uri and returns it as the result. */
    public void cropAndSaveImage() {
        Bitmap out = binding.ucrop.getCropImageView().cropImage(maxX, maxY);
        try (OutputStream os = getContentResolver().openOutputStream(outputUri)) {
            if (out == null || os == null || !out.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                throw new IOException("Cannot write " + outputUri);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        } catch (IOException | SecurityException e) {
            setResultError(e);
        }
        finish();
    }

    private void setResultError(Throwable t) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t));
    }

    private class WheelListener implements HorizontalProgressWheelView.ScrollingListener {
        private final boolean rotate;

        WheelListener(boolean rotate) {
            this.rotate = rotate;
        }

        @Override
        public void onScrollStart() {
        }

        @Override
        public void onScroll(float delta, float totalDistance) {
            if (rotate) {
                binding.ucrop.getCropImageView().postRotate(delta / 42f);
            } else {
                float s = binding.ucrop.getCropImageView().getCurrentScale();
                binding.ucrop.getCropImageView().zoomImage(s * (1 + delta / 1000f),
                        binding.ucrop.getWidth() / 2f, binding.ucrop.getHeight() / 2f);
            }
        }

        @Override
        public void onScrollEnd() {
        }
    }
}
