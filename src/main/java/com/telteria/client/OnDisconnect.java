package com.telteria.client;

import com.telteria.client.core.Path;
import com.telteria.client.core.Repo;
import com.telteria.client.core.ValueValidation;
import com.telteria.client.snapshot.ChildKey;
import com.telteria.client.snapshot.Node;
import com.telteria.client.snapshot.NodeFactory;
import com.telteria.client.snapshot.PriorityUtils;
import com.telteria.client.utilities.PathValidation;
import com.telteria.client.utilities.encoding.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * An OnDisconnect object allows you to write or clear data when 
 * your client disconnects from the server. These 
 * updates occur whether your client disconnects cleanly or not, 
 * so you can rely on them to clean up data even if a connection 
 * is dropped or a client crashes.
 */
public class OnDisconnect {
  private Repo repo;
  private Path path;

  /**
   * Package-private, so instances come only from code in this package; neither field is reassigned
   * after construction.
   */
  OnDisconnect(Repo repo, Path path) {
    this.repo = repo;
    this.path = path;
  }

  /**
   * Write the specified value to this location when your client disconnects.
   *
   * @param value The value to be written
   */
  public void setValue(Object value) {
    setValueInternal(value, NodeFactory.emptyNode(), null);
  }

  /**
   * Write the specified value to this location when your client disconnects.
   *
   * @param value    The value to be written
   * @param priority The priority to be attached to this data
   */
  public void setValue(Object value, String priority) {
    setValueInternal(value, PriorityUtils.parsePriority(priority), null);
  }

  /**
   * Write the specified value to this location when your client disconnects.
   *
   * @param value    The value to be written
   * @param priority The priority to be attached to this data
   */
  public void setValue(Object value, double priority) {
    setValueInternal(value, PriorityUtils.parsePriority(Double.valueOf(priority)), null);
  }

  /**
   * Write the specified value to this location when your client disconnects.
   *
   * @param value    The value to be written
   * @param listener Will be invoked on completion
   */
  public void setValue(Object value, SyncReference.CompletionListener listener) {
    setValueInternal(value, NodeFactory.emptyNode(), listener);
  }

  /**
   * Write the specified value to this location when your client disconnects.
   *
   * @param value    The value to be written
   * @param priority The priority to be attached to this data
   * @param listener Will be invoked on completion
   */
  public void setValue(Object value, String priority, SyncReference.CompletionListener listener) {
    setValueInternal(value, PriorityUtils.parsePriority(priority), listener);
  }

  /**
   * Write the specified value to this location when your client disconnects.
   *
   * @param value    The value to be written
   * @param priority The priority to be attached to this data
   * @param listener Will be invoked on completion
   */
  public void setValue(Object value, double priority, SyncReference.CompletionListener listener) {
    setValueInternal(value, PriorityUtils.parsePriority(Double.valueOf(priority)), listener);
  }

  /**
   * Write the specified value to this location when your client disconnects.
   *
   * @param value    The value to be written
   * @param priority The priority to be attached to this data
   * @param listener Will be invoked on completion
   */
  public void setValue(Object value, Map priority, SyncReference.CompletionListener listener) {
    setValueInternal(value, PriorityUtils.parsePriority(priority), listener);
  }

  /**
   * Every setValue overload and removeValue funnel here. Conversion runs on the calling thread, so
   * its failures reach the caller; only the registration with the repo is deferred through
   * scheduleNow.
   */
  private void setValueInternal(Object value, Node priority, final SyncReference.CompletionListener listener) {
    // These two calls run before any conversion or scheduling, so anything they throw ends the
    // call with nothing queued.
    PathValidation.validateWritable(path);
    ValueValidation.validateWritable(path, value);

    try {
      Object bouncedValue = JsonHelper.getObjectMapper().convertValue(value, Object.class);
      final Node snapshot = NodeFactory.fromValue(bouncedValue, priority);
      repo.scheduleNow(new Runnable() {
        @Override
        public void run() {
          repo.onDisconnectSetValue(path, snapshot, listener);
        }
      });
    } catch (IllegalArgumentException e) {
      // An IllegalArgumentException from conversion surfaces as SnapshotParseException, with the
      // original as its cause; nothing has been scheduled at that point.
      throw new SnapshotParseException("Failed to parse to snapshot", e);
    }
  }

  /**
   * Specify the children that need to be updated. This method
   * will not overwrite data at this location that is not
   * specified in the update keys.
   *
   * @param updateKeyValues The paths to update and their values
   */
  public void updateChildren(Map updateKeyValues) {
    updateChildren(updateKeyValues, null);
  }

  /**
   * Specify the children that need to be updated. This method
   * will not overwrite data at this location that is not
   * specified in the update keys.
   *
   * @param updateKeyValues The paths to update and their values
   * @param listener        The completion listener that listens for completion status
   */
  public void updateChildren(final Map updateKeyValues, final SyncReference.CompletionListener listener) {
    // Runs on the calling thread before any key is read.
    ValueValidation.validateWritable(path, updateKeyValues);
    final Map<ChildKey, Node> children = new HashMap<ChildKey, Node>();
    // Every key must be a String or the cast throws ClassCastException here, before scheduling. An
    // empty map still schedules an update with no children.
    for (Object key : updateKeyValues.keySet()) {
      children.put(ChildKey.fromString((String) key), NodeFactory.fromValue(updateKeyValues.get(key)));
    }

    repo.scheduleNow(new Runnable() {
      @Override
      public void run() {
        // Both the converted children and the caller's original map are handed to the repo.
        repo.onDisconnectUpdate(path, children, listener, updateKeyValues);
      }
    });
  }

  /**
   * Ensure data at this location is deleted when the client is disconnected (due to closing
   * the app, navigating away, or losing network connectivity).
   */
  public void removeValue() {
    // Deletion is a null write through the overload without a priority, with no listener.
    setValue(null);
  }

  /**
   * Ensure data at this location is deleted when the client is disconnected (due to closing
   * the app, navigating away, or losing network connectivity).
   *
   * @param listener The completion handler to call when the onDisconnect event has been successfully registered
   */
  public void removeValue(SyncReference.CompletionListener listener) {
    setValue(null, listener);
  }

  /**
   * Cancels all previously queued onDisconnect() set or update events for this location and all children.
   */
  public void cancel() {
    cancel(null);
  }


  /**
   * Cancels all previously queued onDisconnect() set or update events for this location and all children.
   *
   * @param listener The completion handler to call when the onDisconnect event has been successfully cancelled
   */
  public void cancel(final SyncReference.CompletionListener listener) {
    // Nothing is checked or converted here; the cancel request is only queued, and listener may be
    // null.
    repo.scheduleNow(new Runnable() {
      @Override
      public void run() {
        repo.onDisconnectCancel(path, listener);
      }
    });
  }
}
