/*
 * An Audio entry tied to a playlist: the constructor copies song fields into Audio through its
 * setters and adds the playlist id and the entry's id inside that playlist, both of which take
 * part in equality.
 */
package com.pelnotra.musiclocal.audiobeat.models;

public class PlaylistSong extends Audio {
  /**
   * A shared placeholder whose ids are all -1 and whose strings are empty.
   */
  public static final PlaylistSong EMPTY_PLAYLIST_SONG =
      new PlaylistSong(-1, "", -1, -1, -1, "", -1, -1, "", -1, "", -1, -1);
  public final int playlistId;
  public final int idInPlayList;


  public PlaylistSong(
      int id,
      String title,
      int duration,
      int trackNumber,
      long dateAdded,
      String artistName,
      int artistId,
      int albumId,
      String albumName,
      int albumTrackCount,
      String data,
      int playlistId,
      int idInPlayList) {
    // Audio holds no track number or album track count, so those two are not kept.
    setId(id);
    setTitle(title);
    setDuration(duration);
    setDateAdd(dateAdded);
    setArctis(artistName);
    setArtistId(artistId);
    setIdAlbum(albumId);
    setAlbum(albumName);
    setData(data);
    this.playlistId = playlistId;
    this.idInPlayList = idInPlayList;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing with getClass means a PlaylistSong never equals a plain Audio, even with the same
    // song fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) return false;
    PlaylistSong that = (PlaylistSong) o;
    return playlistId == that.playlistId && idInPlayList == that.idInPlayList;
  }

  @Override
  public int hashCode() {
    // The hash covers the same fields that equals compares.
    int result = super.hashCode();
    result = 31 * result + playlistId;
    result = 31 * result + idInPlayList;
    return result;
  }
}
