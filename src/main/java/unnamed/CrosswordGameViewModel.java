/*
 * Drives one crossword game for a lifecycle-aware screen. It derives duration, game-state and
 * options streams from the game's metadata stream, and turns user actions into command objects
 * that are created once, reused, and run through the CommandExecutor. Loading a saved game goes
 * through the repository: it then either restores the snapshot and continues or ends it according
 * to its end result, or, on error, logs and continues with a fresh Duration. Lifecycle callbacks
 * pause and save on stop and re-mark the game PAUSED on the next start. The command objects and
 * the pausedOnStop flag are shared state, so each command's setter must come right before its
 * execution.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor;
import com.calbevel.ink.metro.puzzles.common.model.Duration;
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult;
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata;
import com.calbevel.ink.metro.puzzles.common.model.GameOptions;
import com.calbevel.ink.metro.puzzles.common.model.GameState;
import com.calbevel.ink.metro.puzzles.common.model.Timer;
import com.calbevel.ink.metro.puzzles.common.repository.Logger;
import com.calbevel.ink.metro.puzzles.common.repository.Repository;
import com.calbevel.ink.metro.puzzles.crosswords.model.ContinueGameCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;
import com.calbevel.ink.metro.puzzles.crosswords.model.Game;
import com.calbevel.ink.metro.puzzles.crosswords.model.PauseGameCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.ResumeGameCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.SaveGameCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.StartGameCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.StopGameCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.UpdateOptionsCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

public final class CrosswordGameViewModel extends BaseViewModel2 implements LifecycleObserver {
   /**
    * Set true only by onStop and cleared by onCreate and onStart; onStart forces PAUSED only while
    * it is true, meaning the timer was paused by the stop path.
    */
   private boolean pausedOnStop;
   private final Game crosswordGame;
   private final Timer timer;
   private final Repository repository;
   private final Logger logger;
   private final CommandExecutor executor;
   /**
    * Single source for the three derived streams below; each maps every GameMetadata emission to
    * one of its fields.
    */
   private final Observable metadataObservable;
   private final Observable gameDurationObservable;
   private final Observable gameStateObservable;
   /**
    * Despite its name, emits the GameOptions of each metadata value, not its GameState.
    */
   private final Observable stateChanges;
   private final ieb zoomModeSubject;
   private final Observable zoomModeObservable;
   /**
    * Handed to the start and continue commands and acted on in onCleared; loadGame uses the base
    * class's getDisposables() container instead.
    */
   private final hf2 disposables;
   /**
    * Each command is built once and reused; methods set its duration or options just before
    * executing it, so a setter and its execute must not be interleaved with another call using the
    * same command.
    */
   private final StartGameCommand startCommand;
   private final ContinueGameCommand continueCommand;
   private final ResumeGameCommand resumeCommand;
   private final PauseGameCommand pauseCommand;
   private final StopGameCommand stopCommand;
   private final UpdateOptionsCommand updateOptionsCommand;

   public CrosswordGameViewModel(Game crosswordGame, Timer timer, Repository repository, Logger logger, CommandExecutor executor) {
      super();
      this.crosswordGame = crosswordGame;
      this.timer = timer;
      this.repository = repository;
      this.logger = logger;
      this.executor = executor;
      this.metadataObservable = crosswordGame.gameMetadataObservable();
      // Each selector is wrapped by a static helper that casts its result, so a metadata value M
      // yields M.getDuration(), M.getGameState() and M.getGameOptions() on the three streams.
      Function1 durationSelector = metadata -> gameDurationObservable$lambda$0((GameMetadata) metadata);
      this.gameDurationObservable = this.metadataObservable.map(value -> gameDurationObservable$lambda$1(durationSelector, value));
      Function1 stateSelector = metadata -> gameStateObservable$lambda$2((GameMetadata) metadata);
      this.gameStateObservable = this.metadataObservable.map(value -> gameStateObservable$lambda$3(stateSelector, value));
      Function1 optionsSelector = metadata -> gameOptionsOf((GameMetadata) metadata);
      this.stateChanges = this.metadataObservable.map(value -> selectGameOptions(optionsSelector, value));
      // setZoomMode is the only place in this class that pushes into zoomModeSubject; outside code
      // gets it only through zoomModeObservable.
      this.zoomModeSubject = ieb.f();
      this.zoomModeObservable = this.zoomModeSubject.hide();
      this.disposables = new hf2();
      // The start and continue commands both receive this.disposables, the same container
      // onCleared acts on; the remaining arguments are passed as given.
      this.startCommand = new StartGameCommand(timer, crosswordGame, this.disposables, null, 8, null);
      this.continueCommand = new ContinueGameCommand(timer, crosswordGame, this.disposables, null, 8, null);
      this.resumeCommand = new ResumeGameCommand(timer, crosswordGame);
      this.pauseCommand = new PauseGameCommand(timer, crosswordGame);
      this.stopCommand = new StopGameCommand(timer, crosswordGame);
      this.updateOptionsCommand = new UpdateOptionsCommand(crosswordGame, null, 2, null);
   }

   /**
    * Static entry reached through RestoreStateFunction; forwards the loaded game to
    * restoreSavedGame.
    */
   public static final void restoreGameState(CrosswordGameViewModel $this, CrosswordSavedGame savedGame) {
      $this.restoreSavedGame(savedGame);
   }

   /**
    * Static entry reached through StartNewGameFunction when loading fails; it forwards to
    * handleLoadError, which logs and continues rather than starting a new game.
    */
   public static final void startGameWithNewState(CrosswordGameViewModel $this, Throwable t) {
      $this.handleLoadError(t);
   }

   /**
    * Stores the Duration on the shared continue command right before executing it, so the
    * continued game runs with that Duration.
    */
   private final void continueGameWithDuration(Duration duration) {
      this.continueCommand.setDuration(duration);
      this.executor.execute(this.continueCommand);
   }

   private static final GameOptions gameOptionsOf(GameMetadata it) {
      return it.getGameOptions();
   }

   private static final GameOptions selectGameOptions(Function1 function, Object p0) {
      return (GameOptions) function.invoke(p0);
   }

   private static final void deliverSavedGame(Function1 function, Object savedGame) {
      function.invoke(savedGame);
   }

   private static final void deliverLoadError(Function1 function, Object error) {
      function.invoke(error);
   }

   /**
    * The snapshot is restored first so the metadata read next reflects the saved game. Ordinal 0
    * continues at the saved duration without ending; ordinal 3 ends the game with that result and
    * still continues at the saved duration; any other ordinal only ends it and never runs the
    * continue command.
    */
   private final void restoreSavedGame(CrosswordSavedGame savedGame) {
      this.crosswordGame.restore(savedGame.getGameSnapshot());
      EndGameResult endGameResult = this.crosswordGame.getGameMetadata().getEndGameResult();
      // Branches on the enum's declaration order
      switch (endGameResult.ordinal()) {
      case 0:
         this.continueGameWithDuration(this.crosswordGame.getGameMetadata().getDuration());
         break;
      case 3:
         this.crosswordGame.end(endGameResult);
         this.continueGameWithDuration(this.crosswordGame.getGameMetadata().getDuration());
         break;
      default:
         this.crosswordGame.end(endGameResult);
      }
   }

   /**
    * If bit 0 of mask is set, the duration argument is ignored and the same fresh Duration used by
    * startNewGame is passed instead; e.g. mask 1 always uses that default, while mask 0 uses the
    * caller's duration. The marker is not read.
    */
   public static void startGame$default(CrosswordGameViewModel viewModel, Duration duration, int mask, Object marker) {
      viewModel.startGame((mask & 1) != 0 ? new Duration(0L, 0, 0, 0, 14, null) : duration);
   }

   /**
    * Load failure path: logs the error, then continues with a fresh Duration; unlike startNewGame
    * it runs no start command and leaves the options as they are.
    */
   private final void handleLoadError(Throwable t) {
      this.logger.logError(t);
      this.continueCommand.setDuration(new Duration(0L, 0, 0, 0, 14, null));
      this.executor.execute(this.continueCommand);
   }

   private static final Duration gameDurationObservable$lambda$0(GameMetadata it) {
      return it.getDuration();
   }

   private static final Duration gameDurationObservable$lambda$1(Function1 function, Object p0) {
      return (Duration) function.invoke(p0);
   }

   private static final GameState gameStateObservable$lambda$2(GameMetadata it) {
      return it.getGameState();
   }

   private static final GameState gameStateObservable$lambda$3(Function1 function, Object p0) {
      return (GameState) function.invoke(p0);
   }

   public final Observable getStateChanges() {
      return this.stateChanges;
   }

   public final Observable getZoomModeObservable() {
      return this.zoomModeObservable;
   }

   public final void pauseGame() {
      this.executor.execute(this.pauseCommand);
   }

   /**
    * Applies CrosswordGame's default options through the shared update command.
    */
   public final void resetOptions() {
      this.updateOptionsCommand.setOptions(CrosswordGame.Companion.defaultGameOptions());
      this.executor.execute(this.updateOptionsCommand);
   }

   /**
    * Starts with a fresh Duration, then resets options to the defaults; the start command is
    * executed before the options update, in that order.
    */
   public final void startNewGame() {
      this.startCommand.setDuration(new Duration(0L, 0, 0, 0, 14, null));
      this.executor.execute(this.startCommand);
      this.updateOptionsCommand.setOptions(CrosswordGame.Companion.defaultGameOptions());
      this.executor.execute(this.updateOptionsCommand);
   }

   /**
    * Loads the saved game with the given id, subscribing on the jqc.c() scheduler. Success
    * restores it through RestoreStateFunction, and any error goes to handleLoadError through
    * StartNewGameFunction. The subscription is added to the base class's container from
    * getDisposables(), not to this.disposables.
    */
   public final void loadGame(int id) {
      hf2 baseDisposables = getDisposables();
      Single single = this.repository.loadSavedGame(id).subscribeOn(jqc.c());
      RestoreStateFunction restoreFunction = new RestoreStateFunction(this);
      StartNewGameFunction newGameFunction = new StartNewGameFunction(this);
      baseDisposables.c(single.subscribe(
            savedGame -> deliverSavedGame(restoreFunction, savedGame),
            error -> deliverLoadError(newGameFunction, error)));
   }

   public final void resumeGame() {
      this.executor.execute(this.resumeCommand);
   }

   /**
    * Also the target of startGame$default; the duration is stored on the shared start command
    * immediately before it runs.
    */
   public final void startGame(Duration duration) {
      this.startCommand.setDuration(duration);
      this.executor.execute(this.startCommand);
   }

   public final void stopGame() {
      this.executor.execute(this.stopCommand);
   }

   public final void updateOptions(GameOptions newOptions) {
      this.updateOptionsCommand.setOptions(newOptions);
      this.executor.execute(this.updateOptionsCommand);
   }

   public final Observable getGameDurationObservable() {
      return this.gameDurationObservable;
   }

   public final Observable getGameStateObservable() {
      return this.gameStateObservable;
   }

   /**
    * Replaces the whole options with a GameOptions built from the mode alone, so other option
    * values are not carried over; the update is handed to the executor before the mode is emitted
    * on zoomModeSubject.
    */
   public final void setZoomMode(ZoomMode mode) {
      this.updateOptionsCommand.setOptions(new GameOptions(mode));
      this.executor.execute(this.updateOptionsCommand);
      this.zoomModeSubject.onNext(mode);
   }

   @Override
   protected void onCleared() {
      // Runs the base cleanup first, then calls e() on this.disposables, the container shared with
      // the start and continue commands.
      super.onCleared();
      this.disposables.e();
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
   public final void onCreate() {
      // A freshly created owner starts with pausedOnStop false, so the first onStart never forces
      // PAUSED.
      this.pausedOnStop = false;
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   public final void onStart() {
      // All three must hold: the timer is paused, the pause came from onStop, and the puzzle is
      // unsolved; e.g. after onStop on an unsolved puzzle the next onStart sets PAUSED, while a
      // solved one keeps its state.
      if (this.timer.isPaused() && this.pausedOnStop && !this.crosswordGame.hasBeenSolved()) {
         this.crosswordGame.updateState(GameState.PAUSED);
      }
      // Cleared whether or not PAUSED was set, so a later onStart without an intervening onStop
      // does nothing.
      this.pausedOnStop = false;
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   public final void onStop() {
      // Pauses the timer, executes a new SaveGameCommand, and only then sets pausedOnStop, so the
      // next onStart knows the pause came from here.
      this.timer.pause();
      this.executor.execute(new SaveGameCommand());
      this.pausedOnStop = true;
   }
}
