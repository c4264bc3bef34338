/*
 * Defines three separate Room databases, one each for users, posts and comments, each with its
 * entity and DAO. Each database's companion lazily builds and keeps one instance. Screens call
 * getInstanceAllowMain on a companion and use its DAO directly on the main thread. Comments are
 * tied to posts only by CommitData.discussId holding a DiscussData id, since the two tables live
 * in different database files.
 */
package com.draradex.zhengxinxiaobao.model

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Update

/** Holds one database of [type], in a file named after it, whose queries may run on the main thread. */
open class SingleDatabase<T : RoomDatabase>(private val type: Class<T>) {
    /**
     * Null until the first call builds the database; every later call returns this same instance.
     */
    private var instance: T? = null

    /**
     * Synchronized so two threads cannot both see null and build two instances. The application
     * context is used, so the database does not hold on to an activity.
     */
    @Synchronized
    fun getInstanceAllowMain(context: Context) = instance
        ?: Room.databaseBuilder(context.applicationContext, type, type.simpleName).allowMainThreadQueries().build().also { instance = it }
}

/** A registered user; an empty avatar shows the default picture. */
@Entity
data class UserData(
    @PrimaryKey val phone: String,
    val name: String,
    val avatar: String,
    val password: String
)

@Dao
interface UserDao {
    /**
     * Room's default conflict strategy aborts, so inserting a phone that already exists throws;
     * LoginActivity looks the phone up first.
     */
    @Insert
    fun insert(user: UserData)

    /**
     * Matches the row by its primary key, phone; if no row has that phone, nothing is updated.
     */
    @Update
    fun update(user: UserData)

    /**
     * Returns null when no user has this phone, which callers treat as not registered.
     */
    @Query("SELECT * FROM UserData WHERE phone = :phone")
    fun getUserByPhone(phone: String): UserData?
}

@Database(entities = [UserData::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    abstract val userDao: UserDao

    /**
     * The companion itself is the holder, so UserDatabase.getInstanceAllowMain(context) reaches
     * the shared instance.
     */
    companion object : SingleDatabase<UserDatabase>(UserDatabase::class.java)
}

/** A discussion post written by the user with this phone. */
@Entity
data class DiscussData(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val phone: String,
    val avatar: String,
    val name: String,
    val date: String,
    val content: String,
    val title: String
)

@Dao
interface DiscussDao {
    @Insert
    fun insert(discussData: DiscussData)

    /** Newest first. */
    @Query("SELECT * FROM DiscussData ORDER BY id DESC")
    fun getAll(): List<DiscussData>

    /**
     * Returns null when no post has this id.
     */
    @Query("SELECT * FROM DiscussData WHERE id = :id")
    fun getById(id: Int): DiscussData?
}

@Database(entities = [DiscussData::class], version = 1, exportSchema = false)
abstract class DiscussDatabase : RoomDatabase() {
    abstract val discussDao: DiscussDao

    /**
     * Same holder pattern as UserDatabase, but for a separate file named after DiscussDatabase.
     */
    companion object : SingleDatabase<DiscussDatabase>(DiscussDatabase::class.java)
}

/** A comment under the discussion post discussId. */
@Entity
data class CommitData(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val avatar: String,
    val name: String,
    val date: String,
    val content: String,
    val discussId: Int
)

@Dao
interface CommitDao {
    @Insert
    fun insert(commitData: CommitData)

    @Query("SELECT * FROM CommitData WHERE discussId = :discussId ORDER BY id")
    fun getByDiscussId(discussId: Int): List<CommitData>
}

@Database(entities = [CommitData::class], version = 1, exportSchema = false)
abstract class CommitDatabase : RoomDatabase() {
    abstract val commitDao: CommitDao

    /**
     * Same holder pattern again, giving comments their own database file.
     */
    companion object : SingleDatabase<CommitDatabase>(CommitDatabase::class.java)
}
