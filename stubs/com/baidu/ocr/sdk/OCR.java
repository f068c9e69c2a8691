// Stand-in for the Baidu OCR SDK's OCR: general text recognition handed to Debian's tesseract-ocr.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Recognition runs the local `tesseract` program (chi_sim+eng, or eng when the Chinese data is not
 * installed) on a background thread; results and errors are delivered on the main looper.
 */
public class OCR {
    private static final String TESSERACT = "tesseract";
    private static final long TIMEOUT_SECONDS = 60;
    // tesseract separates CJK characters with spaces; Chinese text is written without them
    private static final Pattern CJK_SPACE = Pattern.compile(
            "(?<=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])[ \\t]+(?=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])");

    private static volatile OCR sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ocr-tesseract");
        thread.setDaemon(true);
        return thread;
    });
    private AccessToken mAccessToken;
    private List<String> mLangs;

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OCR.class) {
                if (sInstance == null) {
                    sInstance = new OCR();
                }
            }
        }
        return sInstance;
    }

    /**
     * No server to ask: recognition is local, so the token is made here (valid 30 days).
     */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        // Unlike the Baidu SDK, which gets the token from Baidu's service and can report failure
        // through onError, this stub makes the token locally. Initialization never fails, and the
        // listener only ever gets onResult.
        final AccessToken token = new AccessToken("local-" + UUID.randomUUID(),
                System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));
        synchronized (this) {
            mAccessToken = token;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(token);
                }
            }
        });
    }

    public synchronized AccessToken getAccessToken() {
        return mAccessToken;
    }

    /**
     * 通用文字识别：one WordSimple per non-empty line of tesseract's output.
     */
    public void recognizeGeneralBasic(final GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final GeneralResult result = recognize(params);
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (final OCRError error) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        });
    }

    private GeneralResult recognize(GeneralBasicParams params) throws OCRError {
        File image = params == null ? null : params.getImageFile();
        if (image == null || !image.isFile() || !image.canRead() || image.length() == 0) {
            throw new OCRError(OCRError.IMAGE_UNREADABLE, "图片文件不可读：" + (image == null ? "null" : image.getPath()));
        }
        List<String> langs = installedLangs();
        List<String> command = new ArrayList<>();
        command.add(TESSERACT);
        command.add(image.getAbsolutePath());
        command.add("stdout");
        command.add("-l");
        command.add(langs.contains("chi_sim") ? "chi_sim+eng" : "eng");
        // The Baidu SDK passes detect-direction to its service. Here the setting only adds
        // tesseract page segmentation when osd data is installed, and is otherwise ignored.
        if (params.isDetectDirection() && langs.contains("osd")) {
            // 自动分页并检测文字方向
            command.add("--psm");
            command.add("1");
        }
        Output output = run(command);
        if (output.exitCode != 0) {
            throw new OCRError(OCRError.RECOGNIZE_FAILED, "识别失败(" + output.exitCode + ")：" + output.err.trim());
        }
        GeneralResult result = new GeneralResult();
        for (String line : output.out.split("\\r?\\n|\\f")) {
            String words = CJK_SPACE.matcher(line.trim()).replaceAll("");
            if (!words.isEmpty()) {
                result.addWord(new WordSimple(words));
            }
        }
        return result;
    }

    /** Languages tesseract has data for (`tesseract --list-langs`), asked once. */
    private synchronized List<String> installedLangs() throws OCRError {
        if (mLangs == null) {
            List<String> command = new ArrayList<>();
            command.add(TESSERACT);
            command.add("--list-langs");
            Output output = run(command);
            if (output.exitCode != 0) {
                throw new OCRError(OCRError.ENGINE_UNAVAILABLE, "tesseract不可用：" + output.err.trim());
            }
            List<String> langs = new ArrayList<>();
            for (String line : output.out.split("\\r?\\n")) {
                String lang = line.trim();
                if (!lang.isEmpty() && !lang.startsWith("List of available languages")) {
                    langs.add(lang);
                }
            }
            mLangs = langs;
        }
        return mLangs;
    }

    private static Output run(List<String> command) throws OCRError {
        File errFile = null;
        Process process = null;
        try {
            errFile = File.createTempFile("tesseract", ".err");
            process = new ProcessBuilder(command).redirectError(errFile).start();
            process.getOutputStream().close();
            String out = readAll(process.getInputStream());
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new OCRError(OCRError.RECOGNIZE_FAILED, "识别超时");
            }
            String err = new String(java.nio.file.Files.readAllBytes(errFile.toPath()), StandardCharsets.UTF_8);
            return new Output(process.exitValue(), out, err);
        } catch (OCRError e) {
            throw e;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new OCRError(OCRError.RECOGNIZE_FAILED, "识别被中断", e);
        } catch (Exception e) {
            // 没有安装tesseract时start()抛IOException
            throw new OCRError(OCRError.ENGINE_UNAVAILABLE, "无法运行tesseract：" + e.getMessage(), e);
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (errFile != null) {
                errFile.delete();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int count;
        while ((count = in.read(buf)) != -1) {
            bos.write(buf, 0, count);
        }
        in.close();
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Output {
        final int exitCode;
        final String out;
        final String err;

        Output(int exitCode, String out, String err) {
            this.exitCode = exitCode;
            this.err = err;
            this.out = out;
        }
    }
}
