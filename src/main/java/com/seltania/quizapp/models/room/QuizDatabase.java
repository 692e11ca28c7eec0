package com.seltania.quizapp.models.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.seltania.quizapp.models.QuizProgress;
import com.seltania.quizapp.models.SavedQuestion;

/**
 * The app's one Room database. Its callers read and write on the main thread, so that is allowed.
 */
@Database(entities = {QuizProgress.class, SavedQuestion.class}, version = 1, exportSchema = false)
public abstract class QuizDatabase extends RoomDatabase {

    private static QuizDatabase instance;

    public abstract QuizDao quizDao();

    public static synchronized QuizDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), QuizDatabase.class, "quiz_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
