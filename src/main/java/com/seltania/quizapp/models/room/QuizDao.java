package com.seltania.quizapp.models.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.seltania.quizapp.models.QuizProgress;
import com.seltania.quizapp.models.SavedQuestion;

import java.util.List;

/**
 * Progress rows, one per quiz keyed by url + file, and bookmarked questions.
 */
@Dao
public interface QuizDao {
    @Query("SELECT * FROM QuizProgress WHERE catId = :catId")
    QuizProgress getById(String catId);

    @Query("SELECT * FROM QuizProgress")
    List<QuizProgress> getAllProgress();

    /**
     * A quiz played again replaces its earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveProgress(QuizProgress quizProgress);

    @Query("SELECT * FROM SavedQuestion")
    List<SavedQuestion> getAllSavedQuestions();

    @Insert
    void saveQuestion(SavedQuestion savedQuestion);

    @Query("DELETE FROM SavedQuestion WHERE id = :id")
    void removeSavedQuestion(int id);
}
