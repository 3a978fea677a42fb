/*
 * Runnable that switches on kind to pick one of several unrelated jobs, reading its three Object
 * fields as different types for each kind. Kind 0 mixes audio into an output file, 1 starts a
 * loader on a thread pool, 2 and 3 publish and start a file download for a MusicPlayerViewModel, 4
 * handles a finished work future, 5 shows an error alert, 6 writes tags into a recorded audio
 * file, and any other value starts a work item in a WorkProcessor. The default branch registers a
 * kind-4 TaskRunner as the listener of the future it launches, so both paths share processor.lock,
 * runningWorkers and tokensById.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.zalledex.ringtone.R;
import com.zalledex.ringtone.RingdroidEditActivity;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.jaudiotagger.tag.mp4.Mp4Tag;
import com.zalledex.ringtone.myrecorder.SoundRecorder;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object executor;

    public TaskRunner(Object target, Object payload, Object executor, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Mix the input audio (and an optional second track) into the output file
                AudioMixer mixer = (AudioMixer) target;
                MixParams params = (MixParams) payload;
                MixCallback callback = (MixCallback) executor;

                AudioDecoder audio1 = null;
                AudioDecoder audio2 = null;
                AudioEncoder writer = null;
                try {
                    // A cancellation seen before any file is opened goes through the same
                    // InterruptedException path as a cancellation during the mix.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException("Mix cancelled");
                    }
                    audio1 = new AudioDecoder();
                    File input = params.primaryFile;
                    File output = params.outputFile;
                    File audio2File = params.secondaryFile;

                    audio1.open(input);
                    boolean needAudio2 = params.mixSecondary;
                    // The second decoder is made only when mixing is requested, the second volume
                    // is positive and the second file exists; otherwise audio2 stays null and is
                    // passed to mix as null.
                    if (needAudio2 && params.secondaryVolume > 0f && audio2File != null && audio2File.exists()) {
                        audio2 = new AudioDecoder();
                        audio2.open(audio2File);
                    }
                    writer = new AudioEncoder();
                    writer.started = false;
                    writer.open(output);
                    mixer.mix(audio1, audio2, writer, params.primaryVolume, params.secondaryVolume, params.secondaryOffset, callback);
                    // onComplete is reached only if mix and finish both return without throwing.
                    writer.finish();
                    callback.onComplete(output);
                } catch (InterruptedException e) {
                    Log.i("AudioMixer", "Mixing cancelled", e);
                    // Sets the thread's interrupt status again, because blocking calls clear it
                    // when they throw InterruptedException, and code higher up may need to see it.
                    Thread.currentThread().interrupt();
                    callback.onError(e);
                } catch (Exception e) {
                    Log.e("AudioMixer", "Mixing error", e);
                    callback.onError(e);
                } finally {
                    // Every resource that was created is released on success, failure or
                    // cancellation; a null field marks one that was never created.
                    if (audio1 != null) audio1.release();
                    if (audio2 != null) audio2.release();
                    if (writer != null) writer.release();
                }
                break;
            }
            case 1: {
                // Load the emoji font using the given executor
                EmojiLoaderHolder holder = (EmojiLoaderHolder) target;
                PlatformCompat callback = (PlatformCompat) payload;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
                try {
                    FontConfig fontRequest = PlatformCompat.buildFontConfig(holder.context);

                    // A missing config is turned into an exception so it reaches the same failure
                    // handler as any load error.
                    if (fontRequest == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    } else {
                        FontProviderLoader loader = (FontProviderLoader) fontRequest.loader;
                        // The executor is set under the loader's lock before load is called.
                        synchronized (loader.lock) {
                            loader.executor = threadPoolExecutor;
                        }
                        fontRequest.loader.load(new LoadCallback(callback, threadPoolExecutor));
                    }
                } catch (Throwable e) {
                    // On any Throwable the callback is told and the pool is shut down here; on
                    // success the pool is handed on to LoadCallback instead.
                    callback.onLoadFailed(e);
                    threadPoolExecutor.shutdown();
                }
                break;
            }
            case 2: {
                MusicPlayerViewModel viewModel = (MusicPlayerViewModel) target;
                File file = (File) payload;
                DownloadStatus status = (DownloadStatus) executor;
                // The file is posted before the status, and both branches end with
                // DOWNLOAD_COMPLETE; only a DOWNLOADING status also posts a message with the
                // file's absolute path.
                viewModel.downloadedFile.post(file);

                if (status == DownloadStatus.DOWNLOADING) {
                    viewModel.message.post(viewModel.context.getString(R.string.text_download_complete) + "\n" + file.getAbsolutePath());
                    viewModel.downloadStatus.post(DownloadStatus.DOWNLOAD_COMPLETE);
                } else {
                    viewModel.downloadStatus.post(DownloadStatus.DOWNLOAD_COMPLETE);
                }
                break;
            }
            case 3: {
                MusicPlayerViewModel vm = (MusicPlayerViewModel) target;
                String url = (String) payload;
                DownloadStatus status = (DownloadStatus) executor;
                Handler handler = vm.handler;

                try {
                    StorageRef requestBuilder = vm.storage.referenceFor(url);

                    // The name is cut at the last dot and the last slash. For example,
                    // a/b/track.ogg gives track and .ogg, and a/b/track with no dot gives track
                    // and the default .mp3.
                    int dotIndex = url.lastIndexOf(".");
                    String namePart = (dotIndex > 0) ? url.substring(0, dotIndex) : url;
                    String trackName = namePart.substring(namePart.lastIndexOf('/') + 1);
                    String extension = (dotIndex > 0) ? url.substring(dotIndex) : ".mp3";

                    File file = MusicPlayerViewModel.createOutputFile(trackName, extension);
                    // When no output file can be made, action 5 is posted and break leaves the
                    // switch, so no download starts.
                    if (file == null) {
                        handler.post(new ViewModelAction(vm, 5));
                        break;
                    }
                    Uri fileUri = Uri.fromFile(file);
                    FileDownload downloadTask = new FileDownload(requestBuilder, fileUri);

                    // The task goes to the download executor only if tryStart(2) returns true; the
                    // listeners below are attached either way.
                    if (downloadTask.tryStart(2)) {
                        Runnable runnable = new SwitchRunnable(downloadTask, 18);
                        StorageExecutors.downloadExecutor.execute(runnable);
                    }

                    DownloadSuccessListener successListener = new DownloadSuccessListener(vm, file, status, 0);
                    // Each listener is checked for null before it is added with null for both
                    // other arguments.
                    Preconditions.checkNotNull(successListener);
                    downloadTask.successListeners.add(null, null, successListener);

                    DownloadFailureListener failureListener = new DownloadFailureListener(vm, 1);
                    Preconditions.checkNotNull(failureListener);
                    downloadTask.failureListeners.add(null, null, failureListener);

                } catch (Exception e) {
                    Log.e("MusicPlayerViewModel", "Error during operation setup or execution", e);
                    // Any setup failure is logged and reported by posting action 6 on the view
                    // model's handler.
                    handler.post(new ViewModelAction(vm, 6));
                }
                break;
            }
            case 4: {
                // Finishes a work future launched by the default branch, which builds this kind-4
                // runner as the future's listener.
                onWorkExecuted();
                break;
            }
            case 5: {
                RingdroidEditActivity ringdroidEditActivity = (RingdroidEditActivity) target;
                Exception e = (Exception) payload;
                CharSequence message = (CharSequence) executor;
                ringdroidEditActivity.showErrorAlert(e, message);
                break;
            }
            case 6: {
                SoundRecorder recorder = (SoundRecorder) target;
                File file = (File) payload;
                Uri uri = (Uri) executor;
                Context applicationContext = recorder.getApplicationContext();
                // Calling getClass here works as a null check: a null context, or the null file
                // checked the same way below, throws NullPointerException before any tagging
                // starts.
                applicationContext.getClass();

                // Update metadata
                final boolean useMp4 = RecordingFormat.isMp4(recorder);
                // With no recording title, the current time formatted as yyyy-MM-dd HH:mm:ss is
                // used instead.
                String title = recorder.recordingInfo.title;
                if (title == null) {
                    title = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Timestamp(System.currentTimeMillis()));
                }
                file.getClass();

                try {
                    Resources resources = applicationContext.getResources();

                    // Load the media file
                    AudioFile audioFile = AudioFileIO.read(file);

                    // Get the existing tag or create a new one if it doesn't exist
                    Tag tag = audioFile.getTag();
                    // The tag type chosen depends only on RecordingFormat.isMp4, not on what the
                    // file contains; a new tag is filled with addField, and an existing one is
                    // overwritten with setField.
                    if (tag == null) {
                        // Create a new tag based on the media type
                        if (!useMp4) {
                            tag = new ID3v24Tag();
                        } else {
                            tag = new Mp4Tag();
                        }
                        // Add basic metadata
                        tag.addField(FieldKey.TITLE, title);
                        tag.addField(FieldKey.ARTIST, resources.getString(R.string.artist_name));
                        tag.addField(FieldKey.ALBUM, resources.getString(R.string.audio_db_album_name));
                        // The tag is only attached here; jaudiotagger writes nothing to the file
                        // until commit.
                        audioFile.setTag(tag);
                    } else {
                        // Update existing tag
                        tag.setField(FieldKey.TITLE, title);
                        tag.setField(FieldKey.ARTIST, resources.getString(R.string.audio_db_artist_name));
                        tag.setField(FieldKey.ALBUM, resources.getString(R.string.audio_db_album_name));
                    }

                    // Save the changes
                    audioFile.commit();

                } catch (Exception e) {
                    // A tagging failure is only printed, so the save callback below still runs.
                    e.printStackTrace();
                }
                // Runs whether or not tagging succeeded, and after commit when tagging succeeded.
                RecordingUtils.onRecordingSaved(recorder, file, uri);
                break;
            }
            default: {
                WorkStartHolder holder = (WorkStartHolder) target;
                StartToken token = (StartToken) payload;
                RuntimeExtras extras = (RuntimeExtras) executor;
                WorkProcessor processor = holder.processor;
                WorkId id = token.id;
                String workSpecId = id.workSpecId;
                final ArrayList tags = new ArrayList();
                // The transaction fills tags as well as returning the spec; the list is passed on
                // to the builder.
                WorkSpecEntry workSpec = (WorkSpecEntry) processor.database.runInTransaction(new WorkSpecQuery(processor, tags, workSpecId, 1));
                // With no spec for the id, it is signalled finished and no work starts.
                if (workSpec == null) {
                    WorkLogger.get().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id " + id);
                    processor.signalFinished(id);
                    return;
                } else {
                    synchronized (processor.lock) {
                        // For an id already enqueued, a token of the same generation joins the
                        // existing set and nothing new starts, while any other generation is
                        // signalled finished. Only the set's first token is compared.
                        if (processor.isEnqueued(workSpecId)) {
                            Set<StartToken> set = processor.tokensById.get(workSpecId);
                            if (set.iterator().next().id.generation == id.generation) {
                                set.add(token);
                                WorkLogger.get().debug(WorkProcessor.TAG, "Work " + id + " is already enqueued for processing");
                            } else {
                                processor.signalFinished(id);
                            }

                            return;
                        }

                        // A token whose generation differs from the stored spec's, e.g. 2 against
                        // a spec at 3, is finished without running.
                        if (workSpec.generation != id.generation) {
                            processor.signalFinished(id);
                            return;
                        }

                        WorkRunnerBuilder builder = new WorkRunnerBuilder(processor.appContext, processor.configuration, processor.taskExecutor, processor, processor.database, workSpec, tags);
                        // The builder's runtime extras are replaced only when extras are supplied.
                        if (extras != null) {
                            builder.runtimeExtras = extras;
                        }

                        WorkRunner job = new WorkRunner(builder);
                        TaskDispatcher taskContext = job.taskExecutor.dispatcher;
                        JobHandle coroutineScope = Coroutines.newJob();
                        // The runner is launched on the task executor's dispatcher together with a
                        // fresh job, which gives the future that is watched below.
                        FutureHolder future = Coroutines.launchFuture(PlatformCompat.plusContext(taskContext, coroutineScope), new WorkRunnerTask(job, null, 1));
                        // A kind-4 TaskRunner becomes the future's listener and runs on the
                        // background executor once the future completes.
                        Runnable listener = new TaskRunner(processor, future, job, 4);
                        TaskQueueExecutor listenerExecutor = processor.taskExecutor.backgroundExecutor;
                        future.future.addListener(listener, listenerExecutor);
                        // The worker and a one-token set are registered inside the same lock that
                        // guards the isEnqueued check above.
                        processor.runningWorkers.put(workSpecId, job);
                        Set<StartToken> tokens = new HashSet<>();
                        tokens.add(token);
                        processor.tokensById.put(workSpecId, tokens);
                    }

                    // Logged after the lock is released.
                    WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + ": processing " + id);
                    return;
                }
            }
        }
    }

    /**
     * Reads the future's Boolean result and reports it to every listener; an interrupted or failed
     * future is treated as needing a reschedule.
     */
    private final void onWorkExecuted() {
        final WorkProcessor processor = (WorkProcessor) this.target;
        final FutureHolder future = (FutureHolder) this.payload;
        final WorkRunner runner = (WorkRunner) this.executor;
        boolean needsReschedule;
        try {
            needsReschedule = (Boolean) future.future.get();
        } catch (InterruptedException e) {
            needsReschedule = true;
        } catch (ExecutionException e) {
            needsReschedule = true;
        }

        synchronized (processor.lock) {
            final WorkId id = WorkSpecs.generationalId(runner.workSpec);
            final String workSpecId = id.workSpecId;
            WorkRunner currentTask = processor.getRunningWorker(workSpecId);
            // Cleanup happens only if this runner is still the one registered for the id, so a
            // newer runner under the same id is left in place.
            if (currentTask == runner) {
                processor.cleanUp(workSpecId);
            }

            WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + needsReschedule);

            ArrayList<WorkCompletionListener> listeners = processor.listeners;
            int size = listeners.size();
            // Each listener is called while processor.lock is held, with the generational id and
            // the reschedule flag.
            for (int i = 0; i < size; i++) {
                listeners.get(i).onExecuted(id, needsReschedule);
            }
        }
    }

}
