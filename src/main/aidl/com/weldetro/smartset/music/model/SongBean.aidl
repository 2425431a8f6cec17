package com.weldetro.smartset.music.model;

parcelable SongBean;
